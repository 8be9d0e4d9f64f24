/*
 * Shows the image-saved toast when a save reports true. A false result, whether the save failed or
 * was skipped, shows nothing.
 */
package co.alnoto.peeper.controller.fragment.camera

import co.alnoto.peeper.R
import co.alnoto.peeper.calendar.ToastHelper
import io.reactivex.functions.Consumer

object SavedImageConsumer : Consumer<Boolean> {
    override fun accept(saved: Boolean) = showSavedToast(saved)

    private fun showSavedToast(saved: Boolean) {
        if (saved) {
            ToastHelper.showToast(R.string.PhotoViewer_ImageSaved)
        }
    }
}
