/*
 * Error whose description is exactly the message passed in.
 */
package co.alnoto.peeper.model.server

class PeepInternalLogicError(public val msg: String): PeepError {
    override val errorDescription: String
        get() = msg
}
