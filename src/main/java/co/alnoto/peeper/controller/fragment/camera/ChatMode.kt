/*
 * Maps integer codes to chat modes; fromCode scans every entry and throws NoSuchElementException
 * when no code matches.
 */
package co.alnoto.peeper.controller.fragment.camera

enum class ChatMode(val code: Int) {
    Invalid(-1),
    Normal(0),
    OpenChattingChangePhoto(1);

    companion object Lookup {
        fun fromCode(code: Int): ChatMode {
            return values().first {
                it.code == code
            }
        }
    }
}
