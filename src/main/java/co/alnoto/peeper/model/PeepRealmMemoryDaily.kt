/*
 * Stores one day's memory in Realm, keyed by id, with an optional meta record and a list of shared
 * images. apply fills it from a server MemoryDaily. The meta is turned into JSON with Gson and
 * upserted into Realm. Each image id is linked to the stored image with that id, or to a new one
 * made with it. update unlinks the given images and writes the object back. Both call Realm write
 * methods, so they must run inside a write transaction.
 */
package co.alnoto.peeper.model

import co.alnoto.peeper.model.server.model.MemoryDaily
import com.google.gson.Gson
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Suppress("KDocMissingDocumentation")
open class PeepRealmMemoryDaily : RealmObject() {

    @PrimaryKey
    var id: String = ""

    var meta: PeepRealmMemoryMeta? = null

    var shared_images: RealmList<PeepRealmImage> = RealmList()

    fun apply(gson: Gson, realm: Realm, daily: MemoryDaily) {

        if (daily.meta != null)
            meta = realm.createOrUpdateObjectFromJson(PeepRealmMemoryMeta::class.java, gson.toJson(daily.meta))

        // Link existing images once; create the ones that are not stored yet
        daily.shared_images?.forEach { fileId ->
            realm.where(PeepRealmImage::class.java)
                    .equalTo(PeepRealmImage.ID, fileId)
                    .findFirst()?.let { image -> if (!shared_images.contains(image)) shared_images.add(image) }
                    ?: shared_images.add(realm.createObject(PeepRealmImage::class.java, fileId))
        }
    }

    fun update(realm: Realm, images: List<PeepRealmImage>) {

        images.forEach {
            shared_images.remove(it)
        }

        realm.copyToRealmOrUpdate(this)
    }

    companion object {
        val ID = "id"
        /**
         * Dotted field path, so queries can filter dailies by the memId of their linked meta.
         */
        val MEMORY_ID = "meta.${PeepRealmMemoryMeta.ID}"
    }
}
