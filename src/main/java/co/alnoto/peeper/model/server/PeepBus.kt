package co.alnoto.peeper.model.server

import io.reactivex.k.b_2
import io.reactivex.y

class PeepBus {
    val subject: b_2<PeepEvent> = b_2.a()

    fun asObservable(): y<PeepEvent> {
        return subject
    }

    fun publish(event: PeepEvent) {
        subject.a(event)
    }

    /**
     * Overload that wraps the type and the optional extra in a PeepEvent.
     */
    fun publish(event: PeepEventType, extra: Any? = null) {
        publish(PeepEvent(event, extra))
    }
}
