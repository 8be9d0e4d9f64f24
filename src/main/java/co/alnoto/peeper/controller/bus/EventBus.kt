/*
 * Broadcasts posted objects through one PublishSubject: postEvent and post push into it, getEvents
 * exposes only PeepUiEvent items and asObservable exposes everything. Subscribers see only what is
 * posted after they subscribe, with no replay of earlier events.
 */
package co.alnoto.peeper.controller.bus

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Observable

class EventBus {

    /**
     * onNext runs each subscriber synchronously on the thread that posts.
     */
    private val subject = io.reactivex.subjects.PublishSubject.create<Any>()!!

    fun postEvent(event: PeepUiEvent) {
        subject.onNext(event)
    }

    fun post(obj: Any) {
        subject.onNext(obj)
    }

    private object PeepEventFilter : Predicate<Any> {
        override fun test(event: Any): Boolean = event is PeepUiEvent
    }

    private object PeepEventMapper : Function<Any, PeepUiEvent> {
        override fun apply(event: Any): PeepUiEvent = toPeepEvent(event)

        private fun toPeepEvent(event: Any): PeepUiEvent = event as PeepUiEvent
    }

    /**
     * Drops objects from post that are not PeepUiEvent, so the cast in PeepEventMapper
     * cannot fail.
     */
    fun getEvents(): Observable<PeepUiEvent> =
        subject
            .filter(PeepEventFilter)
            .map(PeepEventMapper)

    fun asObservable(): Observable<Any> {
        return subject
    }

    companion object {

        /**
         * Shared bus, though the public constructor still allows separate buses.
         */
        val instance = EventBus()
    }

}
