/*
 * Holds notification toggles as nullable integers that Gson fills from the JSON keys named in
 * SerializedName, so a key absent from the JSON leaves its field null.
 */
package co.alnoto.peeper.http.model

import com.google.gson.annotations.SerializedName

class NotificationSettings {

    /**
     * The JSON key here is a single letter, so renaming the Kotlin property does not change the
     * wire format.
     */
    @SerializedName("a")
    var allEnabled: Int? = null

    @SerializedName("sound")
    var soundEnabled: Int? = null

    @SerializedName("vib")
    var vibrationEnabled: Int? = null

    @SerializedName("peep")
    var peepEnabled: Int? = null

    @SerializedName("chat")
    var chatEnabled: Int? = null

    @SerializedName("friend")
    var friendEnabled: Int? = null

    @SerializedName("post")
    var postEnabled: Int? = null

    @SerializedName("chat_preview")
    var chatPreviewEnabled: Int? = null

    companion object
}
