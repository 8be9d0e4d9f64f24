/*
 * Maps any emitted value to the constant 5, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantFiveMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toFive()

    private fun Any.toFive(): Int = 5
}
