package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.model.PeepRealmChat

import io.reactivex.functions.Function
import io.realm.al

/**
 * Maps a chat result set to one chat.
 */
object RealmFirstChatMapper : Function<al<PeepRealmChat>, PeepRealmChat?> {
    override fun apply(t: al<PeepRealmChat>): PeepRealmChat? {
        return firstChat(t)
    }

    /**
     * The result is nullable, so callers must handle null.
     */
    fun firstChat(it: al<PeepRealmChat>): PeepRealmChat? {
        return it.b()
    }
}
