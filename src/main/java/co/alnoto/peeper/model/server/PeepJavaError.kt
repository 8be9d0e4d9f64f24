/*
 * Wraps a Throwable and describes it with the Throwable's toString.
 */
package co.alnoto.peeper.model.server

class PeepJavaError(private val err: Throwable): PeepError {
    override val errorDescription: String
        get() = err.toString()
}
