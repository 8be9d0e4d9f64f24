/*
 * Maps any emitted value to the constant 3, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantThreeMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toThree()

    private fun Any.toThree(): Int = 3
}
