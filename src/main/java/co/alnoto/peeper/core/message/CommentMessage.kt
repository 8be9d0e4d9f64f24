/*
 * Parses a comment notification's raw text when the message is constructed. The JSON nests the
 * image id, sender and room id under a "payload" key, and these become a CommentPayload.
 */
package co.alnoto.peeper.core.message

import co.alnoto.peeper.model.Peeper
import com.google.gson.annotations.SerializedName

class CommentMessage(peeper: Peeper, data: NotificationData) : PeepMessage(peeper, data) {
    val comment: CommentPayload
    init {
        val gson = peeper.server.gson
        // The text and its payload object must both be present, or the !! checks throw during
        // construction.
        val json = data.text!!
        val wrapper = gson.fromJson(json, CommentWrapper::class.java)
        this.comment = wrapper.payload!!
    }
    class CommentPayload {
        @SerializedName("imageId")
        val imageId: String? = null
        @SerializedName("sender")
        val sender: String? = null
        @SerializedName("roomId")
        val roomId: String? = null
    }
    class CommentWrapper {
        @SerializedName("payload")
        val payload: CommentPayload? = null
    }
}
