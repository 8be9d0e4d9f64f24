/*
 * Marker type: EventBus.getEvents passes only objects implementing it.
 */
package co.alnoto.peeper.controller.bus

interface PeepUiEvent
