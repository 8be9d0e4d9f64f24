/*
 * Asks the server to start phone authentication for a number and country code. The response is
 * parsed as SendPhoneAuthResponse, but processResult leaves the Peep unchanged.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SendPhoneAuthRequest(var phoneNumber: String? = null, var cc: String? = null) : PeepCommonRequest<SendPhoneAuthResponse>() {
    override val method: HTTPMethod = HTTPMethod.post
    override val url = "/api/peep/phone/auth?v=2"
    override val responseType: Type
        get() {
            return object : TypeToken<APIResponse<SendPhoneAuthResponse>>() {
            }.type
        }
    override val uniqueToken: String = "SendPhoneAuthRequest"
    override fun processResult(peep: Peep, data: SendPhoneAuthResponse) {
    }
    override val params: Any?
        get(){
            // Only when both values are missing is there no body; if only one is set, the map
            // still holds the other as null.
            if (phoneNumber == null && cc == null){
                return null
            }
            return hashMapOf("phone" to phoneNumber, "cc" to cc)
        }
}
