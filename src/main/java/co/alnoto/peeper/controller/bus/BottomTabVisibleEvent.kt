/*
 * Carries a class name and an Int visibility as a PeepUiEvent, with value equality so two events
 * with the same pair compare equal.
 */
package co.alnoto.peeper.controller.bus

class BottomTabVisibleEvent(val className: String, val visibility: Int) : PeepUiEvent {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomTabVisibleEvent) return false

        if (className != other.className) return false
        if (visibility != other.visibility) return false

        return true
    }

    /**
     * For className "A" (hash 65) and visibility 8 this gives 31 * 65 + 8 = 2023.
     */
    override fun hashCode(): Int {
        var result = className.hashCode()
        result = 31 * result + visibility
        return result
    }

    override fun toString(): String {
        return "BottomTabVisibleEvent(className=$className, visibility=$visibility)"
    }

}
