/*
 * Maps any emitted value to the constant 6, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantSixMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toSix()

    private fun Any.toSix(): Int = 6
}
