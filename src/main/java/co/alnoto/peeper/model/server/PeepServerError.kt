/*
 * Adapts a server ErrorResponse whose fields may be absent into a PeepError.
 */
package co.alnoto.peeper.model.server

class PeepServerError(private val serverError: ErrorResponse): PeepError {

    override val errorDescription: String
        get() {
            return serverError.errorMessage ?: "Unknown Error"
        }

    val errorCode: Int
        get() {
            // -1 stands in when the server sent no code.
            return serverError.errorCode ?: -1
        }
}
