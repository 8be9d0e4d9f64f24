/*
 * Describes a GET to the daily gift endpoint for PeepCommonRequest, with the Gson type for the
 * wrapped reply and a fixed token. The parsed AttendanceCheckResponse then applies itself to the
 * Peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class AttendanceCheckRequest : PeepCommonRequest<AttendanceCheckResponse>() {
    override val method: HTTPMethod
        get() = HTTPMethod.get

    override val url: String
        get() = "/api/peep/gift/daily"

    /**
     * The anonymous TypeToken subclass keeps the generic argument available to Gson at runtime.
     */
    override val responseType: Type
        get() = object : TypeToken<APIResponse<AttendanceCheckResponse>>() {}.type

    override fun processResult(peep: Peep, data: AttendanceCheckResponse) {
        data.processResult(peep)
    }

    override val uniqueToken: String
        get() = "AttendanceCheckRequest"
}
