/*
 * Turns an open chat participant count into display text through formatCompactCount, for the
 * camera screen's participant label.
 */
package co.alnoto.peeper.controller.fragment.camera

import co.alnoto.peeper.formatCompactCount
import io.reactivex.functions.Function

object ChatCountMapper : Function<Int, String> {
    override fun apply(count: Int) = formatChatCount(count)

    private fun formatChatCount(count: Int) : String {
        return formatCompactCount(count)
    }
}
