/*
 * Gson-mapped notification preferences; each JSON key holds an Int flag that NotificationSetting
 * treats as on only when it equals 1.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

class JsonNotificationSetting : Identifiable {
    /**
     * Fixed to PeepUniqueKey rather than parsed, so every instance shares one cache id.
     */
    override val id: String = PeepUniqueKey

    @SerializedName("a")
    val all: Int? = null
    @SerializedName("sound")
    val sound: Int? = null
    @SerializedName("vib")
    val vibration: Int? = null
    @SerializedName("peep")
    val peep: Int? = null
    @SerializedName("chat")
    val chat: Int? = null
    @SerializedName("friend")
    val friend: Int? = null
    @SerializedName("post")
    val post: Int? = null
    @SerializedName("chat_preview")
    val preview: Int? = null
}
