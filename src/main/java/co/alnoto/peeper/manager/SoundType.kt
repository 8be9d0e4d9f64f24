/*
 * Lists the app's sound effects, each pairing a notification file name with its bundled raw
 * resource. fromFileName maps a name back to its type, ignoring case, and returns null for a null
 * or unknown name.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.R

enum class SoundType(val notificationFileName : String, val rawResId : Int) {

    Peep0("peep0.wav", R.raw.peep0_small),
    Peep1("peep1.wav", R.raw.peep1),

    Crack0("crack0.wav", R.raw.crack0),
    Crack1("crack1.wav", R.raw.crack1),
    Crack2("crack2.wav", R.raw.crack2),

    ChatReceived("chat.wav", R.raw.chat),
    SendMessage("send_message.wav", R.raw.send_message);

    companion object {
        fun fromFileName(name: String?): SoundType? {
            name ?: return null

            return values().find { it.notificationFileName.toLowerCase() == name.toLowerCase() }
        }
    }
}
