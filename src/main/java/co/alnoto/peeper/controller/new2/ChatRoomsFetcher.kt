/*
 * Turns a SharedImageViewModel into its chat-room query stream as an RxJava Function.
 * fetchChatRooms only delegates to queryChatRooms, so the emitted RealmResults are whatever that
 * query produces.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.model.PeepRealmChatRoom
import co.alnoto.peeper.http.model.SharedImageViewModel

import io.reactivex.functions.Function
import io.reactivex.Observable
import io.realm.RealmResults

object ChatRoomsFetcher : Function<SharedImageViewModel, Observable<RealmResults<PeepRealmChatRoom>>> {
    override fun apply(t: SharedImageViewModel): Observable<RealmResults<PeepRealmChatRoom>> {
        return fetchChatRooms(t)
    }

    fun fetchChatRooms(it: SharedImageViewModel): Observable<RealmResults<PeepRealmChatRoom>> {
        return it.queryChatRooms()
    }
}
