/*
 * Request state holding the Throwable that made the request fail.
 */
package co.alnoto.peeper.model.server

data class RequestError(val error: Throwable): RequestState()
