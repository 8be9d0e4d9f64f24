/*
 * Passes a bus event through only when it is a NoOpEvent, and returns null for any other event so
 * mapNotNull drops it.
 */
package co.alnoto.peeper.controller.share.photo

import co.alnoto.peeper.controller.bus.NoOpEvent
import co.alnoto.peeper.controller.bus.PeepUiEvent

object PeepEventFilter : (PeepUiEvent) -> NoOpEvent? {
    override fun invoke(event: PeepUiEvent): NoOpEvent? {
        return event as? NoOpEvent
    }
}
