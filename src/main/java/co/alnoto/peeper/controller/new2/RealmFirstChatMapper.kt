/*
 * Maps chat query results to their first element, using Realm's first with a default so that an
 * empty result gives null instead of throwing.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.model.PeepRealmChat

import io.reactivex.functions.Function
import io.realm.RealmResults

object RealmFirstChatMapper : Function<RealmResults<PeepRealmChat>, PeepRealmChat?> {
    override fun apply(t: RealmResults<PeepRealmChat>): PeepRealmChat? {
        return firstChat(t)
    }

    fun firstChat(it: RealmResults<PeepRealmChat>): PeepRealmChat? {
        return it.first(null)
    }
}
