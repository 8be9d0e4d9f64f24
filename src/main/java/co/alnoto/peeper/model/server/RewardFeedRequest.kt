/*
 * Fetches the ad reward with a GET and lets the attendance-style response apply itself to the
 * Peep; it takes no params.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class RewardFeedRequest() : PeepCommonRequest<AttendanceCheckResponse>() {
    override val method: HTTPMethod = HTTPMethod.get
    override val url = "/api/peep/reward/ad"
    override val responseType: Type
        get() = object : TypeToken<APIResponse<AttendanceCheckResponse>>() {
        }.type
    override val uniqueToken: String = "RewardFeedRequest"
    override fun processResult(peep: Peep, data: AttendanceCheckResponse) {
        data.processResult(peep)
    }
}
