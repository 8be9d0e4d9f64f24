/*
 * Fetches the user's chat gallery list with a GET, then applies the shared response to Peep and
 * keeps its list.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken

class MeChatRequest(
): PeepCommonRequest<CommonPeepResponse>() {

    override val responseType: java.lang.reflect.Type get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override val method: HTTPMethod get() = HTTPMethod.get
    override val url: String get() = "/api/peep/me/chat?v=2"
    override val uniqueToken: String get() = "GetMeChatGalleryList"

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
        // Runs after the shared processing, so chatImages ends up holding data.list as returned.
        peep.chatImages.set(data.list)
    }
}
