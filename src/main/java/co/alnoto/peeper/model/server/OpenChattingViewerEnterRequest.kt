/*
 * POSTs an enter call for the given open chat channel; processResult ignores the OkResponse.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.OpenChatId
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken

class OpenChattingViewerEnterRequest(
    private val channelId: OpenChatId
): PeepCommonRequest<OkResponse>() {

    override val responseType: java.lang.reflect.Type get() = object : TypeToken<APIResponse<OkResponse>>() {}.type

    override val method: HTTPMethod get() = HTTPMethod.post
    override val url: String get() = "/api/peep/open_chat/${channelId.id}/enter"
    /**
     * The token is the same for every channel id, not built from it.
     */
    override val uniqueToken: String get() = "OpenChattingViewerEnter"

    override fun processResult(peep: Peep, data: OkResponse) {
    }
}
