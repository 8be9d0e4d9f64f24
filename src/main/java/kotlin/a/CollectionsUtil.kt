package kotlin.a

import java.util.ArrayList

/**
 * Returns the size of this iterable if it is known, or the specified [default] value otherwise.
 */
public fun <T> Iterable<T>.a(default: Int): Int = if (this is Collection) this.size else default

/**
 * Only an ArrayList of more than 2 elements counts as worth converting.
 */
private fun <T> Collection<T>.a() = size > 2 && this is ArrayList<T>

/**
 * Returns this iterable as a collection to be used in a set operation with [source];
 * it is converted only when it is not a set and converting may pay off.
 */
public fun <T> Iterable<T>.a(source: Iterable<T>): Collection<T> {
    return when {
        this is Set -> this
        this is Collection -> when {
            // With under 2 elements in source, few lookups happen, so this is returned unchanged.
            source is Collection && source.size < 2 -> this
            a() -> toHashSet()
            else -> this
        }
        else -> toHashSet()
    }
}
