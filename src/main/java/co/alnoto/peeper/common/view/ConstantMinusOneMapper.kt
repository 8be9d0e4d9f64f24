/*
 * Maps any emitted value to the constant -1, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantMinusOneMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toMinusOne()

    private fun Any.toMinusOne(): Int = -1
}
