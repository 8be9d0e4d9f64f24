/*
 * Adapts a Kotlin lambda to an RxJava Consumer, discarding the lambda's result.
 */
package co.alnoto.peeper.common.view

import io.reactivex.functions.Consumer

class FunctionConsumer(private val callback: ((t: Any) -> Any)) : Consumer<Any> {
    override fun accept(t: Any) {
        callback(t)
    }
}
