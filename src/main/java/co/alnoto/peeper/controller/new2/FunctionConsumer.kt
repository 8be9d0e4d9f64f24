/*
 * Wraps a Kotlin function as an RxJava Consumer and discards its result.
 */
package co.alnoto.peeper.controller.new2

import io.reactivex.functions.Consumer

class FunctionConsumer(private val action: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        action(t)
    }
}
