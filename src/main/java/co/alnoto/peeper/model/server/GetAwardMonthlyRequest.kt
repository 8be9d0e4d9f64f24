/*
 * Fetches the award notice with a plain GET, the endpoint GetAwardRequest uses for MonthlyAward.
 * It gives no unique token, and the response applies itself to the Peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetAwardMonthlyRequest : PeepCommonRequest<AwardMonthlyResponse>() {

    override val responseType: Type
        get() = object : TypeToken<APIResponse<AwardMonthlyResponse>>() {}.type

    override val method: HTTPMethod
        get() = HTTPMethod.get

    override val url: String
        get() = "/api/peep/rank/award/notice"
    override val uniqueToken: String?
        get() = null

    override fun processResult(peep: Peep, data: AwardMonthlyResponse) {
        data.processResult(peep)
    }

}
