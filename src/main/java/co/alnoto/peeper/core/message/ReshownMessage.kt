/*
 * Reshow notifications parse the "img_id" key from the raw text; the image id is used only by
 * toString.
 */
package co.alnoto.peeper.core.message

import co.alnoto.peeper.model.Peeper
import com.google.gson.annotations.SerializedName

class ReshownMessage(peeper: Peeper, data: NotificationData) : PeepMessage(peeper, data) {
    private val payload2: ReshownPayload
    init {
        val gson = peeper.server.gson
        // The text must be non-null, or !! throws during construction.
        val json = data.text!!
        this.payload2 = gson.fromJson(json, ReshownPayload::class.java)
    }

    override fun toString(): String {
        return super.toString() +  ", imageId = " + payload2.imageId
    }

    class ReshownPayload {
        @SerializedName("img_id")
        val imageId: String? = null
    }
}
