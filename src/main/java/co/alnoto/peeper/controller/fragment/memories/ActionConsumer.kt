/*
 * Wraps a Kotlin function as an RxJava Consumer and ignores whatever the function returns.
 */
package co.alnoto.peeper.controller.fragment.memories

import io.reactivex.functions.Consumer

internal class ActionConsumer<T>(private val action: (T) -> Any?) : Consumer<T> {
    override fun accept(it: T) {
        action(it)
    }
}
