/*
 * Fetches the social list with a GET and, after the common response handling, sets the Peep's
 * social ids, open chat room ids and suggested-user button flag from the response.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SocialListRequest() : PeepCommonRequest<CommonPeepResponse>() {
    override val responseType: Type get() = object: TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override val method: HTTPMethod get() = HTTPMethod.get

    override val url: String get() = "/api/peep/social?v=4"

    override val uniqueToken: String get() = "SocialListRequest"

    override fun processResult(peep: Peep, response: CommonPeepResponse) {
        response.processResult(peep)
        peep.socialList.setIds(response.list?.asSequence())
        peep.openChatRoomList.setIds(response.openChat?.list?.asSequence())
        // A missing suggestedUserList or enable value sets the flag to false.
        peep.suggestedUserButtonVisible.set(response.suggestedUserList?.enable ?: false)
    }
}
