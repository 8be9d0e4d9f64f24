/*
 * Posts a sponsor action for the target placed in the URL path, with no body params, and lets the
 * SponsorResponse run the common result handling on the Peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SponsorRequest(val target: String): PeepCommonRequest<SponsorResponse>() {
    override val responseType: Type get() = object: TypeToken<APIResponse<SponsorResponse>>() {}.type
    override val method: HTTPMethod get() = HTTPMethod.post

    override val url: String get() = "/api/peep/user/sponsor/$target"

    /**
     * The token comes from the class simple name at runtime, not from a literal.
     */
    override val uniqueToken: String get() = SponsorRequest::class.java.simpleName

    override val params: Any? get() {
        return null
    }

    override fun processResult(peep: Peep, data: SponsorResponse) {
        data.processResult(peep)
    }
}
