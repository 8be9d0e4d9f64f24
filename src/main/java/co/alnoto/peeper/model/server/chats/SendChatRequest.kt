package co.alnoto.peeper.model.server.chats

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.HTTPMethod
import co.alnoto.peeper.model.server.PeepCommonRequest
import co.alnoto.peeper.model.server.RequestState
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Sends one chat message to a user, about an image when imageId is given. Like the other chat
 * requests it carries the last chat id known here, so the response brings every newer message.
 */
class SendChatRequest(peeper: Peeper, val to: String, val msg: String, val imageId: String? = null) : PeepCommonRequest<ChatSyncResponse>() {
    override val responseType: Type
        get() = object : TypeToken<APIResponse<ChatSyncResponse>>() {}.type
    override val method: HTTPMethod
        get() = HTTPMethod.post
    override val url: String
        get() = "/api/peep/chat?v=2"
    override val uniqueToken: String?
        get() = null

    /**
     * Stays "0" if the Realm lookup fails; the state then becomes Error instead of ready.
     */
    var lastChatId: String = "0"

    init {
        requestState.value = RequestState.initializing
        peeper.queryRealm(PeepRealmQueryBuilder::getLastChatId)
                .subscribe({
                               lastChatId = it
                               requestState.value = RequestState.ready
                           },
                           {
                               requestState.value = RequestState.Error(it)
                           })
    }

    override val params: Any?
        get() {
            // imageId is sent only when the message is about an image.
            val body = mutableMapOf<String, Any>("to" to to, "msg" to msg, "lastChatId" to lastChatId)
            imageId?.let { body["imageId"] = it }
            return body
        }

    override fun processResult(peep: Peep, data: ChatSyncResponse) {
        data.processResult(peep)
    }
}
