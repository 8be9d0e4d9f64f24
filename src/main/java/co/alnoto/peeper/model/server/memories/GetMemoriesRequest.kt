/*
 * Builds the GET call that fetches memories between the from and to values. These are placed
 * unencoded into the query string. The reply is parsed as an APIResponse wrapping
 * GetMemoriesResponse, and processResult hands all local storage to that response.
 */
package co.alnoto.peeper.model.server.memories

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.server.HTTPMethod
import co.alnoto.peeper.model.server.PeepCommonRequest
import co.alnoto.peeper.model.server.RequestState

import java.lang.reflect.Type

import com.google.gson.reflect.TypeToken

import co.alnoto.peeper.model.server.APIResponse

class GetMemoriesRequest(val from : String, val to : String) : PeepCommonRequest<GetMemoriesResponse>()
{
    override val url : String
        get() = "/api/peep/memories?from=${from}&to=${to}"
    override val responseType : Type
        get() = object : TypeToken<APIResponse<GetMemoriesResponse>>() {}.type
    override val method : HTTPMethod
        get() = HTTPMethod.get
    override val uniqueToken : String? = null


    override fun processResult(peep : Peep, data : GetMemoriesResponse)
    {
        data.processResult(peep)
    }

    init
    {
        // Each request starts in the ready state.
        requestState.set(RequestState.ready)
    }
}
