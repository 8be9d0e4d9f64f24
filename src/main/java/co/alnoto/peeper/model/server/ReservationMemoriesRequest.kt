/*
 * Asks the server, by POST, to reserve memories, and passes the parsed common response to its
 * processResult so that it updates the given Peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ReservationMemoriesRequest() : PeepCommonRequest<CommonPeepResponse>() {
    override val method: HTTPMethod = HTTPMethod.post
    override val url = "/api/peep/memory/reserve"
    /**
     * A fixed token, so every instance of this request reports the same value.
     */
    override val uniqueToken = "MemoriesReserve"
    override val responseType: Type
        get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {
        }.type

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
