/*
 * Fetches one user's ranking history for a given date, with the user id in the path and queryDate
 * passed unchanged as the when parameter.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.UserId
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetAwardRankingHistory(
    private val targetUserId : UserId,
    private val queryDate : String
) : PeepCommonRequest<AwardRankingHistoryResponse>() {

    override val responseType: Type
        get() = object : TypeToken<APIResponse<AwardRankingHistoryResponse>>() {}.type

    override val method: HTTPMethod
        get() = HTTPMethod.get

    override val url: String
        get() = "/api/peep/rank/history/${targetUserId.id}?when=${queryDate}"
    /**
     * Keyed by user only, so two dates for the same user share one token.
     */
    override val uniqueToken: String
        get() = "GetAwardRankingHistory_${targetUserId.id}"

    override fun processResult(peep: Peep, data: AwardRankingHistoryResponse) {
        data.processResult(peep)
    }

}
