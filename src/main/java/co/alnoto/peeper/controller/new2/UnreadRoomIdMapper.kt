/*
 * Returns the room id of a chat whose id is greater than its room's lastReadId. It returns null
 * otherwise, including when the id or the room is null.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.model.PeepRealmChat

object UnreadRoomIdMapper : (PeepRealmChat) -> String? {
    override fun invoke(chat: PeepRealmChat): String? {
        return unreadRoomId(chat)
    }

    fun unreadRoomId(chat: PeepRealmChat): String? {
        if (chat.id != null && chat.room != null && chat.id!! > chat.room!!.lastReadId)
            return chat.room!!.id
        return null
    }
}
