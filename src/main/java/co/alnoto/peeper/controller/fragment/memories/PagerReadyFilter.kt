/*
 * Lets an AtomicBoolean pass an Rx filter only while it holds true.
 */
package co.alnoto.peeper.controller.fragment.memories

import io.reactivex.functions.Predicate
import java.util.concurrent.atomic.AtomicBoolean

internal object PagerReadyFilter : Predicate<AtomicBoolean> {
    override fun test(it: AtomicBoolean): Boolean {
        return isLoaded(it)
    }

    /**
     * The flag is read when the item is tested, not when the stream is built.
     */
    fun isLoaded(it: AtomicBoolean): Boolean {
        return it.get()
    }
}
