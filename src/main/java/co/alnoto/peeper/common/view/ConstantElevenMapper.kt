/*
 * Maps any emitted value to the constant 11, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantElevenMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toEleven()

    private fun Any.toEleven(): Int = 11
}
