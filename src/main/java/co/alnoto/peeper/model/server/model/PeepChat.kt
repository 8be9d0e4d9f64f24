/*
 * Holds one chat message read from a JsonChat. The constructor requires id, roomId, message,
 * sender and timestamp in the JSON and throws through !! if any is null. None of these values can
 * change after construction.
 */
package co.alnoto.peeper.model.server.model

import android.databinding.ObservableField
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.cache.PeepModel
import co.alnoto.peeper.model.cache.TimeStamp

class PeepChat(json: JsonChat, override val peeper: Peeper): PeepModel<JsonChat> {
    override val isPlaceHolder: ObservableField<Boolean> = ObservableField(false)

    companion object {
        fun createPlaceholder(id: String, peeper: Peeper): PeepChat {
            throw RuntimeException("This must not be called.")
        }
    }

    override val id: String = json.id!!
    val roomId: String = json.roomId!!
    val message: String = json.message!!
    val sender: String = json.sender!!
    val timestamp: TimeStamp = TimeStamp(json.timestamp!!)
    val timeString: String = ""

    override fun update(data: JsonChat) {
    }

    /**
     * Both display flags start true, and styleProcessed starts false; the shown code never changes
     * them.
     */
    val styleRequireProfile = ObservableField<Boolean>(true)
    val styleRequireTimeStamp = ObservableField<Boolean>(true)
    var styleProcessed = false
}
