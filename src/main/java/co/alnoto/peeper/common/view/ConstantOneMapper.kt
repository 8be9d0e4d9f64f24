/*
 * Maps any emitted value to the constant 1, discarding the input.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Function

object ConstantOneMapper : Function<Any, Int> {
    override fun apply(t: Any): Int = t.toOne()

    private fun Any.toOne(): Int = 1
}
