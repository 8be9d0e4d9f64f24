/*
 * Fetches one fixed shop event with a GET and lets the EventIAPResponse apply itself to the Peep;
 * every instance carries the same constant unique token.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetFeedsEventRequest : PeepCommonRequest<EventIAPResponse>() {

    override val responseType: Type
        get() = object : TypeToken<APIResponse<EventIAPResponse>>() {}.type

    override val method: HTTPMethod
        get() = HTTPMethod.get
    override val url: String
        get() = "/api/peep/shop/event/IAP_201711_GOODS"
    override val uniqueToken: String
        get() = "GetFeedsEventRequest"
    override fun processResult(peep: Peep, data: EventIAPResponse) {
        data.processResult(peep)
    }
}
