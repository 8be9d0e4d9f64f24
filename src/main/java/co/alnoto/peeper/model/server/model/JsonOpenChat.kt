/*
 * Gson-mapped open chat listing: a list of strings plus a map from string keys to
 * JsonOpenChatRoom, under a constant id.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

class JsonOpenChat : Identifiable {
    override val id: String = ""
    @SerializedName("list")
    val list: ArrayList<String>? = null
    @SerializedName("room")
    val room: Map<String, JsonOpenChatRoom>? = null
}
