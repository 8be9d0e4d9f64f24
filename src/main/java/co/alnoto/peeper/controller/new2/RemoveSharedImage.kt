/*
 * Realm transaction body that detaches one shared image from the memory-daily record for localId
 * and then either deletes or saves that record. Nothing happens when no daily record exists.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.model.PeepRealmImage
import co.alnoto.peeper.model.PeepRealmMemoryDaily
import co.alnoto.peeper.model.PeepRealmQueryBuilder

import io.realm.Realm

class RemoveSharedImage(private val localId: String, private val imageId: String?) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        removeSharedImage(realm)
    }

    fun removeSharedImage(realm: Realm) {
        val daily: PeepRealmMemoryDaily? = PeepRealmQueryBuilder(realm).queryMemoriesDailyByMemoryId(localId)

        if (daily != null) {
            var image: PeepRealmImage? = null
            // Linear search for the first image whose id equals imageId. If none matches, image
            // stays null and null is passed to remove.
            for (o in daily.shared_images) {
                if (o.id == imageId) {
                    image = o
                    break
                }
            }
            daily.shared_images.remove(image)
            val queryMemoriesDayaryCount: Int = PeepRealmQueryBuilder(realm).queryMemoriesDayaryCount(localId)

            // The daily record is deleted only when no shared images remain and the diary count
            // for localId is zero; otherwise it is written back.
            if (daily.shared_images.size == 0 && queryMemoriesDayaryCount == 0) {
                daily.deleteFromRealm()
            } else {
                realm.copyToRealmOrUpdate(daily)
            }
        }
    }
}
