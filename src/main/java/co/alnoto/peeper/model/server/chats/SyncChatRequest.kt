/*
 * Builds the GET request that syncs chats from the last chat id stored locally. The constructor
 * sets the state to initializing and reads that id through peeper.queryRealm. On success it stores
 * the id, fills url and sets the state to ready; on failure it records an Error. Callers must wait
 * for ready, because url stays empty until then. Results go to the parsed ChatSyncResponse's own
 * processResult.
 */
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
 * pageSize defaults to 500 and goes into the query string without any range check.
 */
class SyncChatRequest(peeper: Peeper, val pageSize : Int = 500) : PeepCommonRequest<ChatSyncResponse>() {
    override val responseType: Type
        get() = object : TypeToken<APIResponse<ChatSyncResponse>>() {}.getType()
    override val method: HTTPMethod
        get() = HTTPMethod.get
    override var url: String = ""
    override val uniqueToken: String?
        get() = null

    var lastChatId: String = "0"

    init {
        requestState.value = RequestState.initializing

        // The URL is only known once the last chat id has been read from Realm.
        peeper.queryRealm(PeepRealmQueryBuilder::getLastChatId)
                .subscribe({
                               lastChatId = it
                               // For example, id "120" with the default page size gives
                               // "/api/peep/chat/sync?v=2&lastChatId=120&pageSize=500".
                               url="/api/peep/chat/sync?v=2" + "&lastChatId=$it" + "&pageSize=$pageSize"
                               requestState.value = RequestState.ready
                           },
                           {
                               // After an error, url stays "" and lastChatId stays "0".
                               requestState.value = RequestState.Error(it)
                           })
    }

    override fun processResult(peep: Peep, data: ChatSyncResponse) {
        data.processResult(peep)
    }
}
