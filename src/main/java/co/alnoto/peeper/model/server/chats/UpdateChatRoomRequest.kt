/*
 * Builds a POST request that marks a chat room, and sends the request object itself as the JSON
 * body. The url is fixed at construction from roomId. lastChatId is filled asynchronously from
 * Realm through getAndUpdateLastChatIdForRoom. The state moves from initializing to ready, or to
 * Error if that query fails. The parsed ChatSyncResponse handles its own result.
 */
package co.alnoto.peeper.model.server.chats

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.HTTPMethod
import co.alnoto.peeper.model.server.PeepCommonRequest
import co.alnoto.peeper.model.server.RequestState
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class UpdateChatRoomRequest(peeper: Peeper, val roomId: String, val requestType: RequestType) : PeepCommonRequest<ChatSyncResponse>() {
    override val responseType: Type
        get() = object : TypeToken<APIResponse<ChatSyncResponse>>() {}.getType()
    override val method: HTTPMethod
        get() = HTTPMethod.post
    override var url = "/api/peep/chat/$roomId/mark"
    override val uniqueToken: String?
        get() = "MarkAsRead_" + roomId
    // The request itself is sent as the body.
    override val params: Any?
        get() = this
    /**
     * This field is the one the server reads from the body as "lastChatId".
     */
    @SerializedName("lastChatId")
    var lastChatId : String

    init {
        // Starts at "0" so the body has a value before the Realm result arrives.
        lastChatId = "0"
        requestState.value = RequestState.initializing
        peeper.queryRealm { it.getAndUpdateLastChatIdForRoom(roomId) }
                .subscribe(
                        { lastChatId = it; requestState.value = RequestState.ready },
                        { requestState.value = RequestState.Error(it) }
                )
    }

    override fun processResult(peep: Peep, data: ChatSyncResponse) {
        data.processResult(peep)
    }

    enum class RequestType {
        MarkAsRead,
    }
}
