/*
 * Gson-mapped open chat room whose Identifiable id reads through to roomId on each access, so
 * changing roomId changes the id.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

class JsonOpenChatRoom constructor(placeHolder: Boolean) : Identifiable {
    @SerializedName("roomId")
    var roomId: String? = null
    @SerializedName("title")
    val title: String? = null
    @SerializedName("owner")
    val owner: String? = null

    override val id: String?
        get() = roomId
}
