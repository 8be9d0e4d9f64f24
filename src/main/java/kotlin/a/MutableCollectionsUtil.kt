package kotlin.a

/**
 * Appends all elements to the given [MutableCollection].
 */
public fun <T> MutableCollection<in T>.a(elements: Iterable<T>): Boolean {
    // A Collection goes through one addAll call. Other iterables are added one by one, giving true
    // if any add changed this.
    if (elements is Collection) return this.addAll(elements)
    var result = false
    for (item in elements)
        if (add(item))
            result = true
    return result
}

/**
 * Retains only the elements that match the given [predicate].
 * @return `true` if any element was removed, `false` if the collection was not modified.
 */
public fun <T> MutableIterable<T>.a(predicate: (T) -> Boolean): Boolean {
    // Passing false removes elements whose predicate is false, so matches stay. For [1, 2, 3] and
    // { it > 1 }, only 1 is removed.
    return a(predicate, false)
}

private fun <T> MutableIterable<T>.a(predicate: (T) -> Boolean, predicateResultToRemove: Boolean): Boolean {
    var result = false
    val each = iterator()
    while (each.hasNext()) {
        // Removal goes through the iterator, so the collection is not modified behind it.
        if (predicate(each.next()).equals(predicateResultToRemove)) {
            each.remove()
            result = true
        }
    }
    return result
}

/**
 * Removes all elements of this collection that are also contained in the specified collection.
 *
 * @return `true` if any of the specified elements were removed from the collection, `false` if the collection was not modified.
 */
public fun <T> MutableCollection<in T>.b(elements: Iterable<T>): Boolean {
    // elements is turned into a collection with this as the lookup source.
    val other = elements.a(this)
    // The cast allows removeAll on a collection typed in T.
    return (this as MutableCollection<Any?>).removeAll(other)
}

/**
 * Sorts elements in the list in-place according to their natural sort order.
 */
public fun <T : Comparable<T>> MutableList<T>.c(): Unit {
    // Lists of 0 or 1 elements are not passed to Collections.sort.
    if (size > 1) java.util.Collections.sort(this)
}

/**
 * Sorts elements in the list in-place according to the order specified by the given [comparator].
 */
public fun <T> MutableList<T>.a(comparator: Comparator<in T>): Unit {
    if (size > 1) java.util.Collections.sort(this, comparator)
}
