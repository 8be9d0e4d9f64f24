package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.model.PeepRealmChatRoom
import co.alnoto.peeper.http.model.SharedImageViewModel

import io.reactivex.functions.Function
import io.reactivex.y
import io.realm.al

/**
 * Maps each view model to the chat-room result of its own queryChatRooms.
 */
object ChatRoomsFetcher : Function<SharedImageViewModel, y<al<PeepRealmChatRoom>>> {
    override fun apply(t: SharedImageViewModel): y<al<PeepRealmChatRoom>> {
        return fetchChatRooms(t)
    }

    /**
     * The query runs on every call, once per view model passed in.
     */
    fun fetchChatRooms(it: SharedImageViewModel): y<al<PeepRealmChatRoom>> {
        return it.queryChatRooms()
    }
}
