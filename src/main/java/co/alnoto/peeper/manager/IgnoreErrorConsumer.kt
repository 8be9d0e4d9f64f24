/*
 * RxJava error consumer that swallows every Throwable; IGNORE is a single shared instance that any
 * subscriber can pass as its error handler.
 */
package co.alnoto.peeper.manager

import io.reactivex.functions.Consumer

class IgnoreErrorConsumer : Consumer<Throwable> {
    companion object {
        val IGNORE = IgnoreErrorConsumer()
    }

    override fun accept(t: Throwable) {
        ignore(t)
    }

    private fun ignore(t: Throwable) {
        //Do nothing.
    }
}
