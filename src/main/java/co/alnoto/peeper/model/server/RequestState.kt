/*
 * Closed set of request states; the companion lets callers write RequestState.ready or
 * RequestState.Error(e).
 */
package co.alnoto.peeper.model.server

sealed class RequestState {
    companion object {
        val initializing = RequestInitializing
        val ready = RequestReady
        fun Error(error: Throwable) = RequestError(error)
    }
}
