/*
 * Gson model of the "noti" push JSON. It uses short keys such as "t" for the numeric notice type
 * and "vib" for vibration, and every field is nullable, so absent keys stay null.
 */
package co.alnoto.peeper.core.message

import com.google.gson.annotations.SerializedName

class PushPayload {
    @SerializedName("id")
    val id : String? = null
    @SerializedName("t")
    val type : Int? = null
    @SerializedName("sound")
    val soundEnabled : Boolean? = null
    @SerializedName("soundFile")
    val soundFile : String? = null
    @SerializedName("title")
    val title : String? = null
    @SerializedName("body")
    val body : String? = null
    @SerializedName("vib")
    val vibrate : Boolean? = null
    @SerializedName("sender")
    val sender : String? = null
    @SerializedName("unread")
    val unreadCount : Long? = null
}
