/*
 * POSTs a ping for the given open chat channel and applies the shared response to Peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.OpenChatId
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken

class OpenChattingPingRequest(
    private val channelId: OpenChatId
): PeepCommonRequest<CommonPeepResponse>() {

    override val responseType: java.lang.reflect.Type get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override val method: HTTPMethod get() = HTTPMethod.post
    override val url: String get() = "/api/peep/open_chat/${channelId.id}/ping"
    /**
     * The token is the same for every channel id, so pings for different channels share one token.
     */
    override val uniqueToken: String get() = "OpenChattingPing"

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
