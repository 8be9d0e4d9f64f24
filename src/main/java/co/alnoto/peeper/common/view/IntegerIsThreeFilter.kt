/*
 * Passes only integers equal to 3 through an RxJava filter; every other value is dropped.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Predicate

object IntegerIsThreeFilter : Predicate<Int> {
    override fun test(t: Int): Boolean = t.isThree()

    private fun Int.isThree(): Boolean = this == 3
}
