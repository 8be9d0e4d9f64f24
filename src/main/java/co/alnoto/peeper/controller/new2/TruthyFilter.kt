/*
 * Predicate that passes true values unchanged and drops false ones.
 */
package co.alnoto.peeper.controller.new2

import io.reactivex.functions.Predicate

object TruthyFilter : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return isTrue(t)
    }

    fun isTrue(it: Boolean): Boolean {
        return it
    }
}
