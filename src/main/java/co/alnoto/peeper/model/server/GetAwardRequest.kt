/*
 * Fetches the ranking for one AwardTab through a single request class, choosing the endpoint from
 * the tab each time url is read.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.controller.fragment.award.AwardTab
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetAwardRequest(
    private val reqType : AwardTab
) : PeepCommonRequest<AwardRankingResponse>(){
    override val responseType: Type
        get() = object : TypeToken<APIResponse<AwardRankingResponse>>() {}.type

    override val method: HTTPMethod
        get() = HTTPMethod.get

    override val url: String
        get() = checkUrl()

    override val uniqueToken: String?
        get() = null

    private fun checkUrl(): String {

        // Because it is used as an expression, this when must cover every AwardTab, so a new tab
        // needs a URL here before the code compiles. HighestVote and MonthlyAward reuse the
        // endpoints of the dedicated award requests.
        return when(reqType){
            AwardTab.TodayGroup -> "/api/peep/rank/today/group"
            AwardTab.TodayPersonal ->  "/api/peep/rank/today/member"
            AwardTab.HighestVote ->  "/api/peep/rank/month/score"
            AwardTab.MonthlyAward -> "/api/peep/rank/award/notice"
        }

    }

    override fun processResult(peep: Peep, data: AwardRankingResponse) {
        data.processResult(peep)
    }
}
