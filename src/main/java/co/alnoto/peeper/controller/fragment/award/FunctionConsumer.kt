/*
 * Adapts a Kotlin function to an RxJava Consumer by calling it on each accept.
 */
package co.alnoto.peeper.controller.fragment.award

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T : Any>(private val function: (T) -> kotlin.Unit) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
