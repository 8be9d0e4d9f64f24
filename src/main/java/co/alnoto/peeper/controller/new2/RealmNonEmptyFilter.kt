package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.model.PeepRealmChat

import io.reactivex.functions.Predicate
import io.realm.al

/**
 * Passes only result sets holding at least one chat.
 */
object RealmNonEmptyFilter : Predicate<al<PeepRealmChat>> {
    override fun test(t: al<PeepRealmChat>): Boolean {
        return isNonEmpty(t)
    }

    fun isNonEmpty(it: al<PeepRealmChat>): Boolean {
        return it.size > 0
    }
}
