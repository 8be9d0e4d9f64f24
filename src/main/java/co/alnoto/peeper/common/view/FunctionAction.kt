/*
 * Wraps a Kotlin (T) -> Unit lambda as an RxJava Action1 and forwards each value.
 */
package co.alnoto.peeper.common.view

import rx.functions.Action1

internal class FunctionAction<T>(private val action : (T) -> Unit) : Action1<T> {
    override fun call(p1: T) {
        action(p1)
    }
}
