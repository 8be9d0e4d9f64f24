/*
 * Holds one value, which may be null, inside a non-null object.
 */
package co.alnoto.peeper.ui2

class ValueBox<T>(
    val value: T
) {
    companion object Factory {
        fun <T> wrap(value: T) : ValueBox<T> {
            return ValueBox(value)
        }
    }
}
