/*
 * Stream mapper reducing a photo map to the value returned by firstValue.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.firstValue
import io.reactivex.functions.Function

object LatestItemMapper : Function<LinkedHashMap<Long, Photo>, Photo?> {
    override fun apply(it: LinkedHashMap<Long, Photo>): Photo? {
        return it.firstValue()
    }
}
