/*
 * Gallery-share notifications parse a count ("cnt") and a plan id from the raw text. Both nullable
 * fields appear only through toString, for example "..., count = 3, planId = 7".
 */
package co.alnoto.peeper.core.message

import co.alnoto.peeper.model.Peeper
import com.google.gson.annotations.SerializedName

class ShareGalleryMessage(peeper: Peeper, data: NotificationData) : PeepMessage(peeper, data) {
    private val payload3: ShareGalleryPayload

    init {
        val gson = peeper.server.gson
        val json = data.text!!
        this.payload3 = gson.fromJson(json, ShareGalleryPayload::class.java)
    }

    override fun toString(): String {
        return super.toString() + ", count = " + payload3.count + ", planId = " + payload3.planId
    }

    class ShareGalleryPayload {
        @SerializedName("cnt")
        val count: Int? = null
        @SerializedName("planId")
        val planId: Int? = null
    }
}
