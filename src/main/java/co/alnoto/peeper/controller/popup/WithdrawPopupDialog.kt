/*
 * Builds and shows a full-width popup from view_popup_withdraw with an optional title, description
 * and up to two buttons, each with its own event and optional text colour. The nested builder
 * resolves string and colour resources through the activity as they are set. createDialog fills
 * the layout, hiding each view that has no value. Reading events creates and shows a fresh dialog
 * and returns its event subject. A tap on either button dismisses the dialog and then emits that
 * button's event.
 */
package co.alnoto.peeper.controller.popup

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import co.alnoto.peeper.R
import co.alnoto.peeper.addToDisposables
import co.alnoto.peeper.common.view.EventDialog
import co.alnoto.peeper.common.view.EventSource
import co.alnoto.peeper.common.view.ViewEvent
import io.reactivex.Observable

class WithdrawPopupDialog(context: Context, themeResId: Int) : EventDialog(context, themeResId) {
    class WithdrawPopupBuilder(private val activity: Activity) : EventSource {
        private var title: String? = null
        private var description: String? = null
        private var leftButtonText: String? = null
        /**
         * Both defaults are TappedButtonEvent(0). If setLeftButton(res) and setRightButton(res)
         * are called without events, both buttons emit equal events, so pass distinct events when
         * the listener must tell them apart.
         */
        private var leftEvent: ViewEvent = ViewEvent.TappedButtonEvent(0)
        /**
         * Holds an already resolved colour int, not a resource id; null leaves the layout's own
         * text colour.
         */
        private var leftButtonColor: Int? = null
        private var rightButtonText: String? = null
        private var rightEvent: ViewEvent = ViewEvent.TappedButtonEvent(0)
        private var rightButtonColor: Int? = null

        override val isEnabled: Boolean
            get() = activity.isFinishing

        override val events: Observable<ViewEvent>
            get() {
                val dialog = createDialog()
                dialog.show()
                // The dialog's events is nullable; the !! makes a dialog without one throw here
                // instead of returning null.
                return dialog.events!!
            }

        fun setTitle(titleRes: Int): WithdrawPopupBuilder {
            title = activity.getString(titleRes)
            return this
        }

        fun setDescription(descriptionRes: Int): WithdrawPopupBuilder {
            description = activity.getString(descriptionRes)
            return this
        }

        fun setLeftButton(buttonName: String, event: ViewEvent): WithdrawPopupBuilder {
            leftButtonText = buttonName
            leftEvent = event
            return this
        }

        fun setLeftButton(buttonNameRes: Int, event: ViewEvent = ViewEvent.TappedButtonEvent(0)): WithdrawPopupBuilder {
            return setLeftButton(activity.getString(buttonNameRes), event)
        }

        fun setLeftButtonColor(colorRes: Int): WithdrawPopupBuilder {
            // ContextCompat.getColor turns the resource id into a colour int now, so createDialog
            // can apply it directly.
            leftButtonColor = ContextCompat.getColor(activity, colorRes)
            return this
        }

        fun setRightButton(buttonName: String, event: ViewEvent): WithdrawPopupBuilder {
            rightButtonText = buttonName
            rightEvent = event
            return this
        }

        fun setRightButton(buttonNameRes: Int, event: ViewEvent = ViewEvent.TappedButtonEvent(0)): WithdrawPopupBuilder {
            return setRightButton(activity.getString(buttonNameRes), event)
        }

        fun setRightButtonColor(colorRes: Int): WithdrawPopupBuilder {
            rightButtonColor = ContextCompat.getColor(activity, colorRes)
            return this
        }

        fun createDialog(): WithdrawPopupDialog {
            val dialog = WithdrawPopupDialog(activity, R.style.Dialog)
            dialog.setContentView(R.layout.view_popup_withdraw)

            // Writing the attributes back makes the popup match the window's width while its
            // height wraps the content.
            val windowLayoutParams = dialog.window.attributes
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window.attributes = windowLayoutParams

            val descriptionView = dialog.findViewById<AppCompatTextView>(R.id.popup_desc)
            // Lets a long description scroll inside its own view.
            descriptionView.movementMethod = ScrollingMovementMethod()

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

            if (leftButtonText != null) {
                val leftButton = dialog.findViewById<AppCompatButton>(R.id.popup_left_button)
                leftButton.visibility = View.VISIBLE
                leftButton.text = leftButtonText!!
                // leftEvent is read when the click arrives, not when the dialog is built, so a
                // later setLeftButton call changes what an existing dialog emits.
                com.jakewharton.rxbinding2.view.RxView.clicks(leftButton)
                        .subscribe {
                            dialog.dismiss()
                            dialog.events?.let { subject ->
                                if (!subject.hasComplete()) {
                                    subject.onNext(leftEvent)
                                }
                            }
                        }
                        .addToDisposables(dialog.disposables)
            } else {
                dialog.findViewById<AppCompatButton>(R.id.popup_left_button).visibility = View.GONE
            }

            if (rightButtonText != null) {
                val rightButton = dialog.findViewById<AppCompatButton>(R.id.popup_right_button)
                rightButton.visibility = View.VISIBLE
                rightButton.text = rightButtonText!!
                com.jakewharton.rxbinding2.view.RxView.clicks(rightButton)
                        .subscribe {
                            dialog.dismiss()
                            dialog.events?.let { subject ->
                                if (!subject.hasComplete()) {
                                    subject.onNext(rightEvent)
                                }
                            }
                        }
                        .addToDisposables(dialog.disposables)
            } else {
                dialog.findViewById<AppCompatButton>(R.id.popup_right_button).visibility = View.GONE
            }

            // Colours are applied after the visibility pass, so a colour set for a button without
            // text is still set on the hidden view but never seen.
            if (leftButtonColor != null) {
                dialog.findViewById<AppCompatButton>(R.id.popup_left_button).setTextColor(leftButtonColor!!)
            }

            if (rightButtonColor != null) {
                dialog.findViewById<AppCompatButton>(R.id.popup_right_button).setTextColor(rightButtonColor!!)
            }

            return dialog
        }
    }
}
