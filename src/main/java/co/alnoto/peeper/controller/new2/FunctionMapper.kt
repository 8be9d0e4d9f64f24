package co.alnoto.peeper.controller.new2

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to a Function.
 */
class FunctionMapper(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return function(t)
    }
}
