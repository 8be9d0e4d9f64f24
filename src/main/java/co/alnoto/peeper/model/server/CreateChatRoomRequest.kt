/*
 * Builds a POST that creates a chat room from the given image and user IDs. The body also carries
 * the last chat ID read from Realm, and the returned ChatSyncResponse is applied to the shared
 * Peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.server.chats.ChatSyncResponse
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Creates a chat room with given user IDs and images.
 */
class CreateChatRoomRequest(val peeper: Peeper, val imageId: Array<String>, val userIds: Array<String>): PeepCommonRequest<ChatSyncResponse>() {

    override var url: String = "/api/peep/chat/images/users?v=2"

    /**
     * Stays "0" until the Realm query succeeds.
     */
    var lastChatId = "0"

    /**
     * Declared before the query init so the state reads initializing before the query can report
     * ready or an error; init blocks run in declaration order.
     */
    init {
        requestState.set(RequestState.initializing)
    }

    init {
        peeper.queryRealm(PeepRealmQueryBuilder::getLastChatId)
                .subscribe({
                    lastChatId = it
                    requestState.set(RequestState.ready)
                }, {
                    requestState.set(RequestState.Error(it))
                })
    }

    override val method: HTTPMethod
        get() = HTTPMethod.post

    override val responseType: Type
        get() = object : TypeToken<APIResponse<ChatSyncResponse>>() {}.type

    override val params: Any?
        get() {
            return mapOf("imageIds" to imageId,
                         "userIds" to userIds,
                         "lastChatId" to lastChatId)
        }

    override val uniqueToken: String?
        get() = null

    override fun processResult(peep: Peep, data: ChatSyncResponse) {
        data.processResult(peep)
    }
}
