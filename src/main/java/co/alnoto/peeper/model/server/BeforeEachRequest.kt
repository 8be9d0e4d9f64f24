/*
 * POST to a test endpoint that sends no params and expects an OkResponse wrapped in APIResponse.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class BeforeEachRequest : PeepCommonRequest<OkResponse>() {
    override val method: HTTPMethod
        get() = HTTPMethod.post

    override val url: String
        get() = "/api/test/beforeEach"

    override val responseType: Type
        get() = object : TypeToken<APIResponse<OkResponse>>() {}.type

    /**
     * Discards the reply, so the Peep stays unchanged.
     */
    override fun processResult(peep: Peep, data: OkResponse) {

    }

    override val uniqueToken: String
        get() = "BeforeEachRequest"

    override val params: Any?
        get() = null
}
