/*
 * A PeepUiEvent that carries no data at all.
 */
package co.alnoto.peeper.controller.bus

class NoOpEvent : PeepUiEvent
