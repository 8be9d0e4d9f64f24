package co.alnoto.peeper.model.server.chats

import co.alnoto.peeper.model.server.CommonPeepResponse
import com.google.gson.annotations.SerializedName

class CreateOpenChattingresponse : CommonPeepResponse() {
    /**
     * The id of the open chat room just made; it stays null when the response lacks it.
     */
    @SerializedName("roomId")
    var openChatRoomId: String? = null; private set
}
