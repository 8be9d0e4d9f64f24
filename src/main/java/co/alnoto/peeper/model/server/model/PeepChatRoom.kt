/*
 * Models a chat room read from a JsonChatRoom, with an observable unread count and message id list
 * that views can bind to. The constructor requires id and imageId in the JSON and throws through
 * !! if either is null.
 */
package co.alnoto.peeper.model.server.model

import android.databinding.ObservableField
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.cache.PeepModel
import java.util.ArrayList

class PeepChatRoom(json: JsonChatRoom, override val peeper: Peeper): PeepModel<JsonChatRoom> {
    override val isPlaceHolder: ObservableField<Boolean> = ObservableField(false)

    companion object {
        fun createPlaceholder(id: String, peeper: Peeper): PeepChatRoom {
            throw RuntimeException("This must not be called.")
        }
    }

    override val id: String = json.id!!
    val otherUserId: String
        get() {
            val uid = peeper.uid ?: ""
            return if (uid == owner) this.uid else owner
        }
    val owner: String = ""
    val uid: String = ""
    val imageId: String = json.imageId!!
    var isFakeRoom = false
    val unread = ObservableField<Int>(0)
    val chatIds: ObservableField<ArrayList<String>> = ObservableField(ArrayList())

    /**
     * Setting the observable count to zero lets bound views refresh.
     */
    fun markAsRead() {
        unread.set(0)
    }

    override fun update(data: JsonChatRoom) {

    }
}
