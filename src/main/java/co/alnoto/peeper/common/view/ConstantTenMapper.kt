/*
 * Maps any emitted value to the constant 10, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantTenMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toTen()

    private fun Any.toTen(): Int = 10
}
