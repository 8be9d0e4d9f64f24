/*
 * Wraps a server JsonOpenChatRoom as an observable room model that can be listed as a ChatRoomInfo
 * and held as a PeepModel. The constructor fixes the room and owner ids, using empty ids when the
 * JSON lacks them, and seeds the title. Later update calls change only the title, and only when
 * the new data carries one.
 */
package co.alnoto.peeper.model.server.model

import android.databinding.BaseObservable
import android.databinding.ObservableField
import co.alnoto.peeper.controller.home.cell.ChatRoomInfo
import co.alnoto.peeper.model.OpenChatId
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.cache.PeepModel
import co.alnoto.peeper.model.server.setIfNotNull

class OpenChatRoom(openChatRoom: JsonOpenChatRoom, peeper: Peeper): BaseObservable(), ChatRoomInfo, PeepModel<JsonOpenChatRoom> {
    override val isPlaceHolder: ObservableField<Boolean> = ObservableField(false)

    companion object {
        // Builds a model from JSON flagged placeHolder that has only the room id set, so its title
        // stays empty until an update supplies one.
        fun createPlaceholder(id: String, peeper: Peeper): OpenChatRoom {
            val data = JsonOpenChatRoom(placeHolder = true)
            data.roomId = id
            return OpenChatRoom(data, peeper)
        }
    }

    override val roomId = OpenChatId(openChatRoom.roomId ?: "")
    override val ownerId = UserId(openChatRoom.owner ?: "")

    override val peeper = peeper

    /**
     * The id is the room id's string, so a lookup by id and by roomId give the same value.
     */
    override val id get() = roomId.id

    var title: ObservableField<String> = ObservableField("")

    init {
        title.setIfNotNull(openChatRoom.title)
    }

    override fun update(data: JsonOpenChatRoom) {
        title.setIfNotNull(data.title)
    }

}
