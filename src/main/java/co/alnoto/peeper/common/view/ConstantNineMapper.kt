/*
 * Maps any emitted value to the constant 9, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantNineMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toNine()

    private fun Any.toNine(): Int = 9
}
