/*
 * Ignores the emitted value and passes it only while the notice given at construction has at least
 * one shared image id.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.model.server.model.PeepNotice
import io.reactivex.functions.Predicate

class SharedImagesNonEmptyFilter(private val notice: PeepNotice) : Predicate<Any> {
    /**
     * getIds is read twice, so the null check and the emptiness check may see different results if
     * the ids change between calls.
     */
    override fun test(t: Any): Boolean = notice.sharedImages.getIds() != null && notice.sharedImages.getIds()!!.isNotEmpty()
}
