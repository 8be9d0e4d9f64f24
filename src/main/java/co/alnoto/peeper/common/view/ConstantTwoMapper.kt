/*
 * Maps any emitted value to the constant 2, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantTwoMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toTwo()

    private fun Any.toTwo(): Int = 2
}
