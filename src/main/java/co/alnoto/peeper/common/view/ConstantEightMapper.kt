/*
 * Maps any emitted value to the constant 8, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantEightMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toEight()

    private fun Any.toEight(): Int = 8
}
