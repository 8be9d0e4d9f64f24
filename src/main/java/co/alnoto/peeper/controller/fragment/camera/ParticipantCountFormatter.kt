/*
 * Turns a participant count into display text through formatCompactCount.
 */
package co.alnoto.peeper.controller.fragment.camera

import co.alnoto.peeper.formatCompactCount

import io.reactivex.functions.Function

internal object ParticipantCountFormatter : Function<Int, String> {
    override fun apply(it: Int): String {
        return formatCompactCount(it)
    }
}
