/*
 * Builds and shows a full-width popup from view_popup_shipping with an optional title,
 * description, notice and a single centre button. The nested builder collects strings, resolving
 * resource ids through the activity at once. createDialog copies the collected strings into the
 * layout and hides each view whose value was never set. Reading events creates a fresh dialog,
 * shows it and returns that dialog's own event subject. A centre-button click dismisses the dialog
 * and emits the configured event into that subject.
 */
package co.alnoto.peeper.controller.popup

import android.app.Activity
import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import co.alnoto.peeper.R
import co.alnoto.peeper.addToDisposables
import co.alnoto.peeper.common.view.EventDialog
import co.alnoto.peeper.common.view.EventSource
import co.alnoto.peeper.common.view.ViewEvent
import io.reactivex.Observable

class ShippingPopupDialog(context: Context, themeResId: Int) : EventDialog(context, themeResId) {
    class ShippingPopupBuilder(private val activity: Activity) : EventSource {
        private var title: String? = null
        private var description: String? = null
        private var notice: String? = null
        private var centerButtonText: String? = null
        /**
         * This default is never emitted unless a button is configured: without setCenterButton the
         * button is hidden and gets no click subscription.
         */
        private var event: ViewEvent = ViewEvent.TappedButtonEvent(0)

        override val isEnabled: Boolean
            get() = activity.isFinishing

        override val events: Observable<ViewEvent>
            get() {
                val dialog = createDialog()
                dialog.show()
                // The dialog's events is nullable; the !! makes a dialog without one throw here
                // rather than return null.
                return dialog.events!!
            }

        fun setNotice(notice: String): ShippingPopupBuilder {
            this.notice = notice
            return this
        }

        fun setTitle(titleRes: Int): ShippingPopupBuilder {
            title = activity.getString(titleRes)
            return this
        }

        fun setDescription(descriptionRes: Int): ShippingPopupBuilder {
            description = activity.getString(descriptionRes)
            return this
        }

        fun setCenterButton(buttonName: String, event: ViewEvent): ShippingPopupBuilder {
            centerButtonText = buttonName
            this.event = event
            return this
        }

        fun setCenterButton(buttonNameRes: Int, event: ViewEvent): ShippingPopupBuilder {
            return setCenterButton(activity.getString(buttonNameRes), event)
        }

        fun createDialog(): ShippingPopupDialog {
            val dialog = ShippingPopupDialog(activity, R.style.Dialog)
            dialog.setContentView(R.layout.view_popup_shipping)

            // Writing the attributes back makes the popup span the window's width while its height
            // follows the content.
            val windowLayoutParams = dialog.window.attributes
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window.attributes = windowLayoutParams

            val descriptionView = dialog.findViewById<AppCompatTextView>(R.id.popup_desc)
            // Lets a description longer than its view be scrolled inside that view.
            descriptionView.movementMethod = ScrollingMovementMethod()

            if (notice != null) {
                dialog.findViewById<TextView>(R.id.popup_notice).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.popup_notice).text = notice!!
            } else {
                dialog.findViewById<TextView>(R.id.popup_notice).visibility = View.GONE
            }

            if (title != null) {
                dialog.findViewById<AppCompatTextView>(R.id.popup_title).visibility = View.VISIBLE
                dialog.findViewById<AppCompatTextView>(R.id.popup_title).text = title!!
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.popup_title).visibility = View.GONE
            }

            if (description != null) {
                dialog.findViewById<AppCompatTextView>(R.id.popup_desc).visibility = View.VISIBLE
                dialog.findViewById<AppCompatTextView>(R.id.popup_desc).text = description!!
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.popup_desc).visibility = View.GONE
            }

            if (centerButtonText != null) {
                val centerButton = dialog.findViewById<AppCompatButton>(R.id.popup_center_button)
                centerButton.visibility = View.VISIBLE
                centerButton.text = centerButtonText!!
                // The click subscription is stored in the dialog's disposables, grouping it with
                // that dialog rather than with the builder.
                com.jakewharton.rxbinding2.view.RxView.clicks(centerButton)
                        .subscribe {
                            dialog.dismiss()
                            dialog.events?.let { subject ->
                                if (!subject.hasComplete()) {
                                    subject.onNext(event)
                                }
                            }
                        }
                        .addToDisposables(dialog.disposables)
            } else {
                dialog.findViewById<AppCompatButton>(R.id.popup_center_button).visibility = View.GONE
            }

            return dialog
        }
    }
}
