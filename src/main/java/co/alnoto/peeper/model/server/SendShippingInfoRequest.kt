/*
 * Posts a user's shipping address to the profile address endpoint and passes the parsed
 * ShippingResponse to its own processResult against the Peep. Every ShippingData field is sent as
 * a string, and a null field becomes an empty string.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SendShippingInfoRequest(private val data: ShippingData) : PeepCommonRequest<ShippingResponse>() {
    override val responseType: Type get() = object: TypeToken<APIResponse<ShippingResponse>>() {}.type
    override val method: HTTPMethod get() {
        return HTTPMethod.post
    }

    override val url: String get() = "/api/peep/user/profile/address"

    override val uniqueToken: String get() = "SendShippingInfoRequest"

    override val params: Any? get() {
        return mapOf(
            "full_name" to (data.fullName ?: ""),
            "address_1" to (data.address1 ?: ""),
            "address_2" to (data.address2 ?: ""),
            "state" to (data.state ?: ""),
            "city" to (data.city ?: ""),
            "zip_code" to (data.zipCode ?: ""),
            "country" to (data.country ?: ""),
            "phone" to ((data.countryCode ?: "") + " " + (data.phone ?: "")),
            "phone2" to (data.phone2 ?: "")
        )
    }

    override fun processResult(peep: Peep, data: ShippingResponse) {
        data.processResult(peep)
    }
}
