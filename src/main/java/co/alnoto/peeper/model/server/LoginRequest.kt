/*
 * Describes a POST login call whose parsed CommonPeepResponse is passed on to that response's own
 * processResult along with the Peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class LoginRequest(var un: String? = null, var pw: String? = null) : PeepCommonRequest<CommonPeepResponse>() {
    
    /**
     * Is null only when both fields are null; if just one is null, the map still holds that key
     * with a null value.
     */
    override val params get() =
            if (un == null && pw == null) null
            else hashMapOf("un" to un, "pw" to pw)
    
    override val url get() = "/api/peep/user/login?v=4"
    
    override val method get() = HTTPMethod.post
    
    override val responseType: Type get() = object: TypeToken<APIResponse<CommonPeepResponse>>() {}.type
    
    override val uniqueToken get() = "LoginRequest"
    
    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
