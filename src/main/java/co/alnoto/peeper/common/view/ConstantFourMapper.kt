/*
 * Maps any emitted value to the constant 4, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantFourMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toFour()

    private fun Any.toFour(): Int = 4
}
