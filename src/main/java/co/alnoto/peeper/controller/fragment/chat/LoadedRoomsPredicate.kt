/*
 * Lets a room result set through only once Realm has loaded it and it is still valid.
 */
package co.alnoto.peeper.controller.fragment.chat

import co.alnoto.peeper.model.PeepRealmChatRoom
import io.reactivex.functions.Predicate
import io.realm.RealmResults

internal object LoadedRoomsPredicate: Predicate<RealmResults<PeepRealmChatRoom>> {
    override fun test(it: RealmResults<PeepRealmChatRoom>): Boolean {
        return it.isLoaded && it.isValid
    }
}
