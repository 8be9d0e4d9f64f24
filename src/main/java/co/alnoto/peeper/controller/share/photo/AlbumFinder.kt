/*
 * Looks up a synced album by id and returns the first bucket whose id matches, or null when no
 * bucket matches.
 */
package co.alnoto.peeper.controller.share.photo

import co.alnoto.peeper.manager.BucketInfo
import co.alnoto.peeper.manager.PhotoBucketManager

internal class AlbumFinder(private val photoManager: PhotoBucketManager) : (String) -> BucketInfo? {
    override fun invoke(albumId: String): BucketInfo? {
        return photoManager.syncedBuckets.get().firstOrNull { it.id == albumId }
    }
}
