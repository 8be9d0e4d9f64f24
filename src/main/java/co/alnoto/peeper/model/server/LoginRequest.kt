package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class LoginRequest(var un: String? = null, var pw: String? = null) : PeepCommonRequest<CommonPeepResponse>() {
    
    /**
     * This sends no body only when both values are null. If just one is set, both keys are still
     * sent. For example, un="a" with pw=null gives {un=a, pw=null}.
     */
    override fun getParams() =
            if (un == null && pw == null) null
            else hashMapOf("un" to un, "pw" to pw)
    
    override fun getUrl() = "/api/peep/user/login?v=4"
    
    override fun getMethod() = HTTPMethod.post
    
    override fun getResponseType(): Type = object: TypeToken<APIResponse<CommonPeepResponse>>() {}.type
    
    /**
     * This is a constant, so every LoginRequest shares the same token.
     */
    override fun getUniqueToken() = "LoginRequest"
    
    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
