/*
 * A PeepUiEvent carrying a room id and an enabled flag.
 */
package co.alnoto.peeper.controller.new2.event

import co.alnoto.peeper.controller.bus.PeepUiEvent

class ChatRoomOptions(val roomId: String, val enabled: Boolean = false) : PeepUiEvent {
}
