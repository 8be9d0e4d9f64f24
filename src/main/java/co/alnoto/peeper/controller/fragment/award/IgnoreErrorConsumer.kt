/*
 * Error consumer that drops each Throwable, so a failed stream ends quietly instead of going to
 * RxJava's default error handling.
 */
package co.alnoto.peeper.controller.fragment.award

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Ignore error
    }
}
