/*
 * Turns an album into its stream of photo maps, keyed by id in insertion order, for the share
 * grid's switchMap.
 */
package co.alnoto.peeper.controller.share.photo

import co.alnoto.peeper.manager.BucketInfo
import co.alnoto.peeper.manager.Photo
import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.LinkedHashMap

object AlbumToPhotosMapper : Function<BucketInfo, Observable<LinkedHashMap<Long, Photo>>> {

    override fun apply(t: BucketInfo): Observable<LinkedHashMap<Long, Photo>> {
        return t.resources.changes
    }
}
