/*
 * Event bus on an RxJava PublishSubject: publish pushes PeepEvents to everyone subscribed through
 * asObservable.
 */
package co.alnoto.peeper.model.server

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

class PeepBus {
    /**
     * A PublishSubject hands subscribers only events published after they subscribe; nothing is
     * replayed.
     */
    val subject: PublishSubject<PeepEvent> = PublishSubject.create()

    fun asObservable(): Observable<PeepEvent> {
        return subject
    }

    fun publish(event: PeepEvent) {
        subject.onNext(event)
    }

    /**
     * Wraps an event type and optional extra into a PeepEvent.
     */
    fun publish(event: PeepEventType, extra: Any? = null) {
        publish(PeepEvent(event, extra))
    }
}
