/*
 * Identifies an open chat room and the user who owns it.
 */
package co.alnoto.peeper.controller.home.cell

import co.alnoto.peeper.model.OpenChatId
import co.alnoto.peeper.model.UserId

interface ChatRoomInfo {
    val ownerId: UserId
    val roomId: OpenChatId
}
