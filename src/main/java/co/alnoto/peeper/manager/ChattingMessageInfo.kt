/*
 * Common read access to a chat message's id, sender details, text and sender role.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.model.MessageId

interface ChattingMessageInfo {
    fun getMessageId(): MessageId
    fun getSenderNickname(): String
    fun getSenderProfileUrl(): String
    fun getChatMessage(): ChatMessage
    fun getRole(): SenderRole
}
