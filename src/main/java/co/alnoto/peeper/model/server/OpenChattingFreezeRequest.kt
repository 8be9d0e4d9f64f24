/*
 * POSTs a close for the given open chat channel; the OkResponse that comes back is ignored, so
 * nothing in Peep changes from this call.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.OpenChatId
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken

class OpenChattingFreezeRequest(
    private val channelId: OpenChatId
): PeepCommonRequest<OkResponse>() {

    override val responseType: java.lang.reflect.Type get() = object : TypeToken<APIResponse<OkResponse>>() {}.type

    override val method: HTTPMethod get() = HTTPMethod.post
    override val url: String get() = "/api/peep/open_chat/${channelId.id}/close"
    /**
     * The token is the same for every channel, unlike the photo change request.
     */
    override val uniqueToken: String get() = "OpenChattingFreezeRequest"

    override fun processResult(peep: Peep, data: OkResponse) {
    }
}
