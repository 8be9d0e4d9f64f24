package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Reads the signed-in user's stored address. There are no parameters, so every call hits the same
 * URL.
 */
class GetShippingInfoRequest() : PeepCommonRequest<ShippingResponse>() {
    override fun getMethod(): HTTPMethod = HTTPMethod.get

    override fun getUrl(): String {
        return "/api/peep/user/profile/address"
    }

    override fun getResponseType(): Type = object : TypeToken<APIResponse<ShippingResponse>>() {}.type

    /**
     * Constant token shared by every instance of this request.
     */
    override fun getUniqueToken(): String? = "GetShippingInfoRequest"

    override fun processResult(peep: Peep, data: ShippingResponse)
    {
        data.processResult(peep)
    }
}
