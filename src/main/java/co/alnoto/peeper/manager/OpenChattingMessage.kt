/*
 * Adapts a SendBird BaseMessage to ChattingMessageInfo. Sender fields come from a UserMessage, and
 * text comes from a UserMessage or an AdminMessage; other types give empty values.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.model.MessageId
import com.sendbird.android.AdminMessage
import com.sendbird.android.BaseMessage
import com.sendbird.android.UserMessage

data class OpenChattingMessage(val chattingMessage: BaseMessage) : ChattingMessageInfo {
    override fun getMessageId(): MessageId {
        // The numeric SendBird message id is turned into a string to build a MessageId.
        return MessageId(chattingMessage.messageId.toString())
    }

    override fun getSenderNickname(): String {
        // Only a UserMessage carries a sender here; every other message type yields an empty
        // nickname.
        if (chattingMessage is UserMessage) {
            return chattingMessage.sender.nickname
        } else {
            return ""
        }
    }

    override fun getSenderProfileUrl(): String {
        if (chattingMessage is UserMessage) {
            return chattingMessage.sender.profileUrl
        } else {
            return ""
        }
    }

    override fun getChatMessage(): ChatMessage {
        if (chattingMessage is UserMessage) {
            return ChatMessage(chattingMessage.message)
        } else if (chattingMessage is AdminMessage) {
            return ChatMessage(chattingMessage.message)
        } else {
            return ChatMessage("")
        }
    }

    /**
     * A UserMessage with a profile URL is User, an AdminMessage is Admin, and any other type is
     * Invalid.
     */
    override fun getRole(): SenderRole {
        if (chattingMessage is UserMessage) {
            // A user message without a profile URL is treated as coming from an admin.
            if (chattingMessage.sender.profileUrl.isEmpty()) {
                return SenderRole.Admin
            } else {
                return SenderRole.User
            }
        } else if (chattingMessage is AdminMessage) {
            return SenderRole.Admin
        } else {
            return SenderRole.Invalid
        }
    }
}
