package co.alnoto.peeper.controller.bus

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.y

class EventBus {

    private val subject = io.reactivex.k.b_2.a<Any>()!!

    fun postEvent(event: PeepUiEvent) {
        subject.a(event)
    }

    fun postObject(obj: Any) {
        subject.a(obj)
    }

    private object PeepEventFilter : Predicate<Any> {
        override fun test(event: Any): Boolean = event is PeepUiEvent
    }

    private object PeepEventMapper : Function<Any, PeepUiEvent> {
        override fun apply(event: Any): PeepUiEvent = toPeepEvent(event)

        private fun toPeepEvent(event: Any): PeepUiEvent = event as PeepUiEvent
    }

    /**
     * Drops objects from postObject that are not PeepUiEvent, so the cast in PeepEventMapper
     * cannot fail.
     */
    fun getEvents(): y<PeepUiEvent> =
        subject
            .filter(PeepEventFilter)
            .map(PeepEventMapper)

    /**
     * Unfiltered, so it also carries non-PeepUiEvent objects.
     */
    fun asObservable(): y<Any> {
        return subject
    }

    companion object {

        /**
         * Shared bus; a separately constructed EventBus does not see its events.
         */
        val instance = EventBus()
    }

}
