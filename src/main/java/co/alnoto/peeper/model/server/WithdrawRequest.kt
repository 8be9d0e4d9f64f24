/*
 * Sends a POST to the deactivate endpoint for the current user. The reply is parsed as an
 * OkResponse.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class WithdrawRequest: PeepCommonRequest<OkResponse> () {
    override val uniqueToken get() = "WithdrawRequest"
    override val responseType: Type
        get() = object : TypeToken<APIResponse<OkResponse>>() {}.type
    override val method: HTTPMethod
        get() = HTTPMethod.post
    override val url: String
        get() = "/api/peep/user/deactivate"

    /**
     * The result is discarded, so no local state changes here.
     */
    override fun processResult(peep: Peep, data: OkResponse) {

    }
}
