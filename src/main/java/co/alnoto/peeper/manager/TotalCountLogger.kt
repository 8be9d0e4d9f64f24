/*
 * Rx consumer that logs each count it receives, labeled as the all-photos total, under the
 * PhotoManager tag.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import io.reactivex.functions.Consumer

object TotalCountLogger : Consumer<Int> {
    override fun accept(t: Int) {
        logCount(t)
    }

    private fun logCount(count: Int) {
        Logger.infoTagged(FeatureFlag.PhotoManager, "All Photos total count => $count")
    }
}
