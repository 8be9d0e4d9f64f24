/*
 * Joins the message results and the emoticon box into one Pair, so combineLatest in ChatFragment
 * emits both together.
 */
package co.alnoto.peeper.controller.fragment.chat

import co.alnoto.peeper.model.PeepEmoticon
import co.alnoto.peeper.model.PeepRealmChat
import co.alnoto.peeper.ui2.ValueBox
import io.realm.RealmResults

internal object PairFactory: (RealmResults<PeepRealmChat>, ValueBox<PeepEmoticon?>) -> Pair<RealmResults<PeepRealmChat>, ValueBox<PeepEmoticon?>> {
    override fun invoke(p1: RealmResults<PeepRealmChat>, p2: ValueBox<PeepEmoticon?>): Pair<RealmResults<PeepRealmChat>, ValueBox<PeepEmoticon?>> {
        return Pair(p1, p2)
    }
}
