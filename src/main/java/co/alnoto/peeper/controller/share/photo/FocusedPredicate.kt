/*
 * RxJava predicate that passes only true values, such as focus-gained events.
 */
package co.alnoto.peeper.controller.share.photo

import io.reactivex.functions.Predicate

internal object FocusedPredicate : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean = it
}
