/*
 * Builds the POST logout call; the shared response it gets back updates the Peep model through the
 * response's own processResult.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken

class LogoutRequest(
    val token: String? = null
): PeepCommonRequest<CommonPeepResponse>() {

    override val responseType: java.lang.reflect.Type get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override val method: HTTPMethod get() = HTTPMethod.post
    override val url: String get() = "/api/peep/logout"
    override val uniqueToken: String get() = "LogoutRequest"

    /**
     * A null token gives null params, so no token field is sent.
     */
    override val params: Any?
        get() = token?.run { mapOf("token" to this) }

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
