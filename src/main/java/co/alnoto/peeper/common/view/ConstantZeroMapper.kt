/*
 * Maps any emitted value to the constant 0, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantZeroMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toZero()

    private fun Any.toZero(): Int = 0
}
