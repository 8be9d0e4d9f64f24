/*
 * Pairs an event kind with an optional, untyped data payload.
 */
package co.alnoto.peeper.model.server

class PeepEvent(public val event: PeepEventType, public val data: Any? = null)
