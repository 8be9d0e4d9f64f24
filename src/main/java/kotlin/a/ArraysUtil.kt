package kotlin.a

/**
 * Returns true if [element] is found in the array.
 */
public fun <T> Array<out T>.a(element: T): Boolean {
    return b(element) >= 0
}

/**
 * Returns first index of [element], or -1 if the array does not contain element.
 */
public fun <T> Array<out T>.b(element: T): Int {
    // Nulls are matched in their own loop; otherwise element's equals decides.
    if (element == null) {
        for (index in indices) {
            if (this[index] == null) {
                return index
            }
        }
    } else {
        for (index in indices) {
            if (element == this[index]) {
                return index
            }
        }
    }
    return -1
}

/**
 * Returns the last valid index for the array.
 */
public fun IntArray.a(): Int {
    // Gives -1 for an empty array.
    return size - 1
}

/**
 * Returns the largest value or `null` if there are no elements.
 */
public fun IntArray.b(): Int? {
    if (isEmpty()) return null
    var max = this[0]
    // Size 1 gives the empty range 1..0, so this[0] is returned; [3, 9, 2] gives 9.
    for (i in 1..a()) {
        val e = this[i]
        if (max < e) max = e
    }
    return max
}

/**
 * Returns the array as a [List].
 */
public fun <T> Array<out T>.a(): List<T> {
    return this.asList()
}

/**
 * Returns an array containing all elements of the original array and then all elements of the given [elements] collection.
 */
public fun <T> Array<T>.a(elements: Collection<T>): Array<T> {
    val thisSize = size
    // copyOf pads with nulls to the new length, then the slots are filled from thisSize. For size
    // 2 plus 3 elements there are 5 slots, written from index 2.
    val result = java.util.Arrays.copyOf(this, thisSize + elements.size)
    var index = thisSize
    for (element in elements) {
        result[index++] = element
    }
    return result
}

/**
 * Sorts the array in-place according to the order specified by the given [comparator].
 */
public fun <T> Array<out T>.a(comparator: Comparator<in T>) {
    // Arrays of 0 or 1 elements are left untouched.
    if (size > 1) java.util.Arrays.sort(this, comparator)
}

/**
 * Sorts an array of comparable elements in-place.
 */
public fun <T> Array<out T>.b() {
    if (size > 1) java.util.Arrays.sort(this)
}
