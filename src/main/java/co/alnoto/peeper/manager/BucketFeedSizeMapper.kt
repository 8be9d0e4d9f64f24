/*
 * Stream mapper turning a photo map into its entry count.
 */
package co.alnoto.peeper.manager

import io.reactivex.functions.Function

object BucketFeedSizeMapper : Function<LinkedHashMap<Long, Photo>, Int> {
    override fun apply(it: LinkedHashMap<Long, Photo>): Int {
        return it.size
    }
}
