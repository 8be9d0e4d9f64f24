/*
 * Fetches the monthly score ranking with a plain GET, the same endpoint GetAwardRequest uses for
 * the HighestVote tab. It sets no unique token, and the decoded response applies itself to the
 * Peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetAwardHighestVoteRequest : PeepCommonRequest<AwardRankingHighestVoteResponse>() {

    override val responseType: Type
        get() = object : TypeToken<APIResponse<AwardRankingHighestVoteResponse>>() {}.type

    override val method: HTTPMethod
        get() = HTTPMethod.get

    override val url: String
        get() = "/api/peep/rank/month/score"
    override val uniqueToken: String?
        get() = null

    override fun processResult(peep: Peep, data: AwardRankingHighestVoteResponse) {
        data.processResult(peep)
    }

}
