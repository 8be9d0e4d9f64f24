/*
 * POSTs the FCM push token with a language code to register or unregister this device. RequestType
 * picks the endpoint, and the params map forms the body.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class DeviceRequest(
    val fcmToken: String,
    val type: RequestType,
    val langCode: String
) : PeepCommonRequest<CommonPeepResponse>() {

    override val responseType: Type
        get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override val method: HTTPMethod
        get() = HTTPMethod.post
    override val url: String
        get() = type.url

    /**
     * The token is fixed, so register and unregister requests share one key.
     */
    override val uniqueToken: String
        get() = "DeviceRequest"

    /**
     * Sent as tokenType in every body, with the same value for both request types.
     */
    val tokenType = 1
    override val params: Any
        get() = mapOf("token" to fcmToken, "langCode" to langCode, "tokenType" to tokenType)

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }

    enum class RequestType(val url: String ) {
        register("/api/peep/device"),
        unregister("/api/peep/device/remove");
    }
}
