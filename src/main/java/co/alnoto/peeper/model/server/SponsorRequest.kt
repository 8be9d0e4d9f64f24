package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SponsorRequest(val target: String): PeepCommonRequest<SponsorResponse>() {
    override fun getResponseType(): Type = object: TypeToken<APIResponse<SponsorResponse>>() {}.type
    override fun getMethod(): HTTPMethod = HTTPMethod.post

    /**
     * target is placed in the path exactly as given.
     */
    override fun getUrl(): String = "/api/peep/user/sponsor/$target"

    /**
     * The token follows the class name, so renaming the class changes it.
     */
    override fun getUniqueToken(): String = SponsorRequest::class.java.simpleName

    override fun getParams(): Any? {
        return null
    }

    override fun processResult(peep: Peep, data: SponsorResponse) {
        data.processResult(peep)
    }
}
