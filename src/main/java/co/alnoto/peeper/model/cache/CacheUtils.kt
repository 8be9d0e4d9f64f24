/*
 * Copies any sequence into a new ArrayList and holds the shared log tag.
 */
package co.alnoto.peeper.model.cache

object CacheUtils {
    val TAG = "PeepCore"

    fun <T> toList(seq: Sequence<T>) : ArrayList<T> {
        val out = ArrayList<T>()
        for (item in seq) {
            out.add(item)
        }
        return out
    }
}
