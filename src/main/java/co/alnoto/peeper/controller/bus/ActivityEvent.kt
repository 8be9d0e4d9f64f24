/*
 * Wraps a PeepBaseActivity as a PeepUiEvent that EventBus can carry.
 */
package co.alnoto.peeper.controller.bus

import co.alnoto.peeper.PeepBaseActivity

class ActivityEvent(private val activity: PeepBaseActivity) : PeepUiEvent
