/*
 * Writes a chat response's rooms and messages into Realm in one batch, after the base processing.
 * Rooms are upserted first, then messages, and each message can raise its room's lastChatId and
 * lastReadId. Every touched room then has its unread count recomputed. The save helpers look rows
 * up by id and create them only when missing, so repeated syncs update rows rather than
 * duplicating them.
 */
package co.alnoto.peeper.model.server.chats

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmChat
import co.alnoto.peeper.model.PeepRealmChatRoom
import co.alnoto.peeper.model.PeepRealmImage
import co.alnoto.peeper.model.PeepRealmUser
import co.alnoto.peeper.model.server.CommonPeepResponse
import co.alnoto.peeper.model.server.model.JsonChat
import co.alnoto.peeper.model.server.model.JsonChatRoom
import co.alnoto.peeper.ui2.RealmBatch
import com.google.gson.annotations.SerializedName
import io.realm.Realm

/**
 * The chat rooms and messages a sync, a new room or a room update returns, keyed by id. They are
 * written to Realm after the common users and images.
 */
class ChatSyncResponse : CommonPeepResponse() {
    @SerializedName("chatRoom")
    var chatRooms: HashMap<String, JsonChatRoom>? = null; private set

    @SerializedName("chat")
    var chats: HashMap<String, JsonChat>? = null; private set

    override fun processResult(peep: Peep) {
        super.processResult(peep)
        val rooms = chatRooms?.values ?: emptyList<JsonChatRoom>()
        val messages = chats?.values ?: emptyList<JsonChat>()
        // With nothing in either map, no Realm batch is started.
        if (rooms.isEmpty() && messages.isEmpty()) return

        val me = peep.peeper.uid
        // Rooms go before messages: saveRoom sets lastReadId from the server, and the message loop
        // may only raise it afterwards.
        RealmBatch().addRunner { realm ->
            rooms.forEach { saveRoom(realm, it) }
            // Oldest first, so each room ends with its newest message as lastChatId.
            messages.sortedBy { it.id?.toLongOrNull() ?: 0L }.forEach { json ->
                val room = saveMessage(realm, json) ?: return@forEach
                // saveMessage returned a room, so the id parsed and the 0 fallback is not reached.
                val chatId = json.id?.toLongOrNull() ?: 0L
                if (chatId > room.lastChatId) room.lastChatId = chatId
                // A message of mine counts as read.
                if (json.sender == me && chatId > room.lastReadId) room.lastReadId = chatId
            }
            // The ids of listed rooms and of rooms named by messages, counted once each: rooms {A}
            // and messages in A and B give {A, B}.
            rooms.mapNotNull { it.id }.plus(messages.mapNotNull { it.roomId }).toSet().forEach { roomId ->
                val room = realm.where(PeepRealmChatRoom::class.java).equalTo("id", roomId).findFirst() ?: return@forEach
                // Unread means stored messages of the room with an id above lastReadId: with
                // lastReadId 10 and messages 9, 11 and 12 this gives 2.
                room.unreadCount = realm.where(PeepRealmChat::class.java)
                        .equalTo("room.id", roomId)
                        .greaterThan("id", room.lastReadId)
                        .count()
            }
        }.execute(peep.peeper)
    }

    private fun saveRoom(realm: Realm, json: JsonChatRoom) {
        val id = json.id ?: return
        val room = realm.where(PeepRealmChatRoom::class.java).equalTo("id", id).findFirst()
                ?: realm.createObject(PeepRealmChatRoom::class.java, id)
        json.roomType?.let { room.roomType = it }
        // A missing or non-numeric lastReadId keeps the stored one.
        json.lastReadId?.toLongOrNull()?.let { room.lastReadId = it }
        // A present user list replaces the members; a null one leaves them.
        json.userIds?.let { uids ->
            room.users.clear()
            uids.forEach { room.users.add(findOrCreateUser(realm, it)) }
        }
        json.imageId?.let { imageId ->
            room.image = realm.where(PeepRealmImage::class.java).equalTo("id", imageId).findFirst()
                    ?: realm.createObject(PeepRealmImage::class.java, imageId)
        }
    }

    private fun saveMessage(realm: Realm, json: JsonChat): PeepRealmChatRoom? {
        // Messages lacking a numeric id or a room id are skipped.
        val chatId = json.id?.toLongOrNull() ?: return null
        val roomId = json.roomId ?: return null
        // A room a message names before its room arrives is created with only its id.
        val room = realm.where(PeepRealmChatRoom::class.java).equalTo("id", roomId).findFirst()
                ?: realm.createObject(PeepRealmChatRoom::class.java, roomId)
        val chat = realm.where(PeepRealmChat::class.java).equalTo("id", chatId).findFirst()
                ?: realm.createObject(PeepRealmChat::class.java).apply { id = chatId }
        chat.room = room
        chat.sender = json.sender?.let { findOrCreateUser(realm, it) }
        // A missing timestamp keeps the stored one, but a missing text or type is reset.
        chat.timestamp = json.timestamp ?: chat.timestamp
        chat.message = json.message ?: ""
        chat.type = json.type ?: 0
        return room
    }

    private fun findOrCreateUser(realm: Realm, uid: String): PeepRealmUser =
            realm.where(PeepRealmUser::class.java).equalTo("id", uid).findFirst()
                    ?: realm.createObject(PeepRealmUser::class.java, uid)
}
