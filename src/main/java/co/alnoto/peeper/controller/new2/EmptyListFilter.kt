/*
 * Predicate that passes only empty string lists, checking size == 0.
 */
package co.alnoto.peeper.controller.new2

import io.reactivex.functions.Predicate

object EmptyListFilter : Predicate<MutableList<String>> {
    override fun test(t: MutableList<String>): Boolean {
        return isEmpty(t)
    }

    fun isEmpty(it: MutableList<String>): Boolean {
        return it.size == 0
    }
}
