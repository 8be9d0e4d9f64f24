/*
 * Maps integer celebrity check flags to enum values.
 */
package co.alnoto.peeper.model.server

enum class CelebCheck(val intValue:Int) {
    UnCheck(0),
    Check(1);

    companion object {
        /**
         * Null or unmatched values, such as 5, yield UnCheck.
         */
        fun from(i: Int?): CelebCheck {
            return values().find { it.intValue == i } ?: UnCheck
        }
    }
}
