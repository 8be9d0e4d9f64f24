/*
 * Declares a single callback with no arguments and no result.
 */
package co.alnoto.peeper.callback

interface Callback2 {
    fun run()
}
