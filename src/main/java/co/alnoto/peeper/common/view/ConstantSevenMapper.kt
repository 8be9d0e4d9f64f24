/*
 * Maps any emitted value to the constant 7, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantSevenMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toSeven()

    private fun Any.toSeven(): Int = 7
}
