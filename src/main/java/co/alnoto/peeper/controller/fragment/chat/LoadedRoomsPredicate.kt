package co.alnoto.peeper.controller.fragment.chat

import co.alnoto.peeper.model.PeepRealmChatRoom
import io.reactivex.functions.Predicate
import io.realm.al

internal object LoadedRoomsPredicate: Predicate<al<PeepRealmChatRoom>> {
    override fun test(it: al<PeepRealmChatRoom>): Boolean {
        // Passes only when both checks on the result hold.
        return it.c() && it.a()
    }
}
