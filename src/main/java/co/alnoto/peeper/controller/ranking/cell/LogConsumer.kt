/*
 * An Rx consumer that shows each string it receives as a toast through ToastHelper.
 */
package co.alnoto.peeper.controller.ranking.cell

import co.alnoto.peeper.calendar.ToastHelper
import io.reactivex.functions.Consumer

internal object LogConsumer : Consumer<String> {

    private fun logMessage(it: String) {
        ToastHelper.showToast(it)
    }

    override fun accept(it: String) {
        logMessage(it)
    }
}
