/*
 * Gives true only for a count of zero.
 */
package co.alnoto.peeper.controller.fragment.camera

import io.reactivex.functions.Function

internal object ParticipantCountZeroFilter : Function<Int, Boolean> {
    override fun apply(it: Int): Boolean = it == 0
}
