/*
 * Defines a UI event that carries a class name as its only value.
 */
package co.alnoto.peeper.controller.share.model

import co.alnoto.peeper.controller.bus.PeepUiEvent

data class SendEvent(val className: String) : PeepUiEvent
