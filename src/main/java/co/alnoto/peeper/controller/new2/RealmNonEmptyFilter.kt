/*
 * Predicate that passes only chat query results holding at least one row, so empty results are
 * dropped.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.model.PeepRealmChat

import io.reactivex.functions.Predicate
import io.realm.RealmResults

object RealmNonEmptyFilter : Predicate<RealmResults<PeepRealmChat>> {
    override fun test(t: RealmResults<PeepRealmChat>): Boolean {
        return isNonEmpty(t)
    }

    fun isNonEmpty(it: RealmResults<PeepRealmChat>): Boolean {
        return it.size > 0
    }
}
