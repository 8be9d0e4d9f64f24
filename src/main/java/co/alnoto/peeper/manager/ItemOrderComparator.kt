/*
 * Orders photos by their own compareTo, for use with sortedWith.
 */
package co.alnoto.peeper.manager

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
object ItemOrderComparator : Comparator<Photo> {
    override fun compare(s1: Photo, s2: Photo): Int {
        return s1.compareTo(s2)
    }
}
