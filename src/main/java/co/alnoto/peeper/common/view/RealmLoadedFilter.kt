/*
 * An RxJava predicate that passes RealmResults only once isLoaded is true, so the chat stream
 * skips results whose query has not finished loading.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.model.PeepRealmChat
import io.realm.RealmResults
import rx.functions.Func1

internal object RealmLoadedFilter : Func1<RealmResults<PeepRealmChat>, Boolean> {
    override fun call(p1: RealmResults<PeepRealmChat>) : Boolean {
        return p1.isLoaded
    }
}
