/*
 * GET for the monthly award billboard popup image. The reply is parsed as ImagePopupResponse
 * inside the APIResponse envelope and tagged with a fixed token.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class BillboardImageRequest : PeepCommonRequest<ImagePopupResponse>() {
    override val method: HTTPMethod
        get() = HTTPMethod.get

    override val url: String
        get() = "/api/peep/popup/image/BILLBOARD_MONTHLY_AWARD"

    /**
     * The anonymous TypeToken subclass keeps the generic argument available to Gson at runtime.
     */
    override val responseType: Type
        get() = object : TypeToken<APIResponse<ImagePopupResponse>>() {}.type

    /**
     * Leaves the Peep unchanged.
     */
    override fun processResult(peep: Peep, data: ImagePopupResponse) {

    }

    override val uniqueToken: String
        get() = "BillboardImageRequest"
}
