/*
 * Wraps a message string as a PeepUiEvent for EventBus.
 */
package co.alnoto.peeper.controller.bus

class MessageEvent(private val message: String) : PeepUiEvent
