/*
 * Chat room kinds keyed by integer code; from resolves null or unknown codes to Invalid.
 */
package co.alnoto.peeper.model

enum class ChatRoomType(val intValue: Int) {
    Invalid(-1),
    User(0x0001),
    Group(0x0002);

    companion object {
        fun from(integer: Int?) : ChatRoomType {
            return values().find { it.intValue == integer } ?: Invalid
        }
    }
}
