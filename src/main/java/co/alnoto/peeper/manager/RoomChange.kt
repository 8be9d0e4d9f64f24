/*
 * Models each kind of room update as a subtype of a sealed class, so a when over RoomChange can
 * cover every case; Idle carries no data and each other case carries its one new value.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.model.UserId

sealed class RoomChange {
    object Idle : RoomChange()

    data class DidChangeFrozen(val isFrozen: Boolean) :
        RoomChange()

    data class DidChangeLastMessage(val lastMessage: ChatMessage) :
        RoomChange()

    data class DidChangeParticipantsCount(val count: Int) :
        RoomChange()

    data class DidChangeMessages(val messages: kotlin.collections.List<ChattingMessageInfo>) :
        RoomChange()

    data class DidChangeOwner(val ownerId: UserId) :
        RoomChange()

    data class DidChangeBackgroundImage(val imageUrl: kotlin.String) :
        RoomChange()
}
