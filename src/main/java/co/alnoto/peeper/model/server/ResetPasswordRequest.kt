/*
 * Sends a password-reset POST for an optional id and passes the common response back into the Peep
 * state.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ResetPasswordRequest(var id: String? = null) : PeepCommonRequest<CommonPeepResponse>() {
    override val method: HTTPMethod = HTTPMethod.post
    override val url = "/api/peep/password/reset?v=2"
    override val responseType: Type
        get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {
        }.type
    override val uniqueToken: String = "ResetPasswordRequest"
    /**
     * No id gives null params, so no body is sent; an id gives a one-entry map, for example id
     * "abc" gives {"id": "abc"}.
     */
    override val params: Any?
        get() = id?.let{hashMapOf("id" to id)}
    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
