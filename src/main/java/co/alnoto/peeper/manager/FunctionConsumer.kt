/*
 * Adapts a Kotlin function to an RxJava Consumer and drops whatever it returns.
 */
package co.alnoto.peeper.manager

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: (T) -> Any) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
