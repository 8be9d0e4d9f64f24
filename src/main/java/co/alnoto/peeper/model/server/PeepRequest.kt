/*
 * Contract every server request meets: HTTP method, relative URL, body params and an optional
 * unique token on the way out, then success, error and observable state, networking and response
 * values on the way back, with processResult applying the decoded data to a Peep.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

interface PeepRequest<ResponseType: PeepResponse> {

    val method: HTTPMethod
    /**
     * The default captures ResponseType as a type variable, so a request with a concrete response
     * class overrides this to give Gson the real type, as PlanUploadRequest does.
     */
    val responseType: Type get() = object: TypeToken<APIResponse<ResponseType>>(){}.type
    val isSuccess: Boolean
    val error: PeepError?
    val errorValue: ObservableValue<PeepError>
    val errorMessage: String
    val url: String
    val uniqueToken: String?
    val params: Any?
    val requestState: ObservableValue2<RequestState>

    val isNetworking: ObservableValue2<Boolean>
    val response: ObservableValue<APIResponse<ResponseType>>

    fun processResult(peep: Peep, data: ResponseType)
}
