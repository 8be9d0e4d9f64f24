/*
 * Describes a GET request for the current profile address. The response is parsed as a
 * ShippingResponse, which applies itself to the Peep model in processResult. The token is a fixed
 * string, so every instance of this request carries the same token.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetShippingInfoRequest() : PeepCommonRequest<ShippingResponse>() {
    override val method: HTTPMethod get() = HTTPMethod.get

    override val url: String get() {
        return "/api/peep/user/profile/address"
    }

    override val responseType: Type get() = object : TypeToken<APIResponse<ShippingResponse>>() {}.type

    override val uniqueToken: String? get() = "GetShippingInfoRequest"

    override fun processResult(peep: Peep, data: ShippingResponse)
    {
        data.processResult(peep)
    }
}
