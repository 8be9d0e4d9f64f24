/*
 * Asks the server how often a viewer read an image and publishes that count through readCount. It
 * also stores a confirmed-image record in Realm for the viewer and image pair, then lets the
 * response update peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmConfirmedImage
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.RealmBatch
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ViewCheckRequest(val imageId:String,
                        val viewerId:String,
                        val isExpired: Boolean): PeepCommonRequest<ViewCheckResponse>() {
    override val uniqueToken get() = "ViewCheckRequest"
    /**
     * Holds null until a reply arrives. After that it holds the read count, or -1 when the reply
     * carries none.
     */
    val readCount = ObservableValue<Int?>(null)
    override val method: HTTPMethod
        get() = HTTPMethod.get
    override val url: String
        get() = "/api/peep/image/$imageId/view/$viewerId"
    override val responseType: Type
        get() = object : TypeToken<APIResponse<ViewCheckResponse>>() {}.type

    override fun processResult(peep: Peep, data: ViewCheckResponse) {
        readCount.set(data.readCount?:-1)

        // The runner looks up an existing record by the compound key of viewer and image. It
        // creates one only if none exists, then inserts or updates it.
        RealmBatch().apply {
            addRunner { realm ->
                var confirmed = realm
                        .where(PeepRealmConfirmedImage::class.java)
                        .equalTo(PeepRealmConfirmedImage.ID, PeepRealmConfirmedImage.compoundKeyValue(viewerId, imageId))
                        .findFirst()

                // A missing count counts as -1, so it is treated as not read.
                val didRead = (data.readCount ?: -1) > 0

                if (confirmed == null) {
                    // expired images are always recorded, others only once read
                    if (isExpired || (!isExpired && didRead))
                        confirmed = PeepRealmConfirmedImage.create(viewerId, imageId, didRead)
                }
                confirmed?.let {
                    realm.insertOrUpdate(confirmed)
                }
            }
        }.execute( peep.peeper)

        data.processResult(peep)
    }
}
