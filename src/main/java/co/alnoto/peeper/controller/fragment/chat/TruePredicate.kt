/*
 * Passes only true values, so the scroll waits for isLoaded.
 */
package co.alnoto.peeper.controller.fragment.chat

import io.reactivex.functions.Predicate

internal object TruePredicate: Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
