/*
 * Base class for the Peep requests: it holds observable state for the response, a local error, a
 * networking flag and a request state, and derives success, error text and error from them.
 * Subclasses supply URL, method, token and response type.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2

@Suppress("unused")
abstract class PeepCommonRequest<ResponseType: PeepResponse>: PeepRequest<ResponseType> {

    // Transient: a request sent as its own body (params = this) carries its fields, not this live state.
    @Transient override val response = ObservableValue<APIResponse<ResponseType>>(null)
    @Transient override val errorValue: ObservableValue<PeepError> = ObservableValue<PeepError>(null)
    @Transient override val isNetworking: ObservableValue2<Boolean> = ObservableValue2(false)
    @Transient override val requestState: ObservableValue2<RequestState> = ObservableValue2(RequestState.ready)

    /**
     * Default is no params; subclasses override this to send a body.
     */
    override val params: Any?
        get() = null

    /**
     * True only when networking has stopped, no local error is set and a response with no server
     * error is held; a fresh request is false because response is still null.
     */
    override val isSuccess: Boolean get() {

        return !isNetworking.value
            && errorValue.value == null
            && response.value != null && response.value?.error == null
    }

    /**
     * A local PeepError's description wins; otherwise the response's own message, or an empty
     * string before any response.
     */
    override val errorMessage: String get() {
        val currentError = errorValue.value
        return if (currentError != null) {
            currentError.errorDescription
        } else {
            val apiResponse = response.value
            if (apiResponse != null) apiResponse.errorMessage else ""
        }
    }

    /**
     * Prefers the local error; otherwise wraps the server error in PeepServerError, or null when
     * neither exists.
     */
    override val error: PeepError? get() {
        return errorValue.value
            ?: run {
                response.value?.error?.run { PeepServerError(this) }
            }
    }

}
