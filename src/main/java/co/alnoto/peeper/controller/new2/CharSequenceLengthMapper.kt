/*
 * Maps each CharSequence to its character count as an RxJava Function, with lengthOf doing the
 * work.
 */
package co.alnoto.peeper.controller.new2

import io.reactivex.functions.Function

object CharSequenceLengthMapper : Function<CharSequence, Int> {
    override fun apply(t: CharSequence): Int {
        return lengthOf(t)
    }

    fun lengthOf(it: CharSequence): Int {
        return it.length
    }
}
