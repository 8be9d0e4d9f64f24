/*
 * Sends the phone number, country code, verification code and secret to the phone verification
 * endpoint as a POST, then lets the common response update peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class VerifyPhoneRequest (var phoneNumber: String? = null,
                          var cc: String? = null,
                          var code: String? = null,
                          var secret: String? = null) : PeepCommonRequest<CommonPeepResponse>() {
    override val uniqueToken get() = "VerifyPhoneRequest"
    override val responseType: Type
        get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type
    override val method: HTTPMethod
        get() = HTTPMethod.post
    override val url: String
        get() = "/api/peep/phone/verify?v=2"
    /**
     * A body is sent only when at least one of phone, cc or code is set. A secret alone yields no
     * body, and any unset field is sent as a null value.
     */
    override val params: Any?
        get() =
            if (phoneNumber==null && cc==null && code==null) null
            else mapOf(
                    "phone" to phoneNumber,
                    "cc" to cc,
                    "code" to code,
                    "secret" to secret
            )

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
