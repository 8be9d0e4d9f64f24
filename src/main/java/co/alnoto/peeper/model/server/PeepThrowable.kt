/*
 * Throwable base whose message defaults to empty and cause to null.
 */
package co.alnoto.peeper.model.server

public open class PeepThrowable(public override val message: String? = "", public override val cause: Throwable? = null): Throwable(message, cause) {

}
