/*
 * Maps stored integer codes to chat message kinds; from returns Invalid for null or any unmatched
 * code.
 */
package co.alnoto.peeper.model

enum class ChatMessageType(val intValue: Int) {
    Invalid(-1),
    Normal(0x0001),
    BUBBLE_TAG_ADDED(0x0002),
    BUBBLE_TAG_DELETED(0x0003),
    SYSTEM(0x0004);

    companion object {
        fun from(integer: Int?) : ChatMessageType {
            return values().find { it.intValue == integer } ?: Invalid
        }
    }
}
