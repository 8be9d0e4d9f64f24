/*
 * Wraps a PeepFragment as a PeepUiEvent for EventBus.
 */
package co.alnoto.peeper.controller.bus

import co.alnoto.peeper.PeepFragment

class FragmentEvent(private val fragment: PeepFragment) : PeepUiEvent
