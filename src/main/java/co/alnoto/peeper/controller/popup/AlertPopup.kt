/*
 * Turns an AlertDialog.Builder into an event source. The fluent setters configure the title,
 * message and buttons. A button tap or a cancel pushes one ViewEvent into a shared PublishSubject
 * and then completes it. Reading events builds the dialog, shows it unless the activity is
 * finishing, and returns that subject, so all configuration has to happen before events is read.
 */
package co.alnoto.peeper.controller.popup

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import android.widget.TextView
import co.alnoto.peeper.common.view.EventSource
import co.alnoto.peeper.common.view.ViewEvent
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

class AlertPopup(private val activity: Activity, private val centerMessage: Boolean = false) : EventSource {
    private val builder = AlertDialog.Builder(activity)
    private val subject = PublishSubject.create<ViewEvent>()
    // Id of the event sent when the dialog is cancelled
    private val resultCode = -1

    init {
        // The cancel id is emitted before onComplete, so a subscriber receives it before the
        // stream ends.
        builder.setOnCancelListener {
            subject.onNext(ViewEvent.TappedButtonEvent(resultCode))
            subject.onComplete()
        }
    }

    override val isEnabled: Boolean
        get() = activity.isFinishing

    override val events: Observable<ViewEvent>
        get() {
            // Each read of events creates a new dialog from the same builder, and every such
            // dialog pushes into the one subject.
            val dialog = builder.create()
            if (!activity.isFinishing) {
                dialog.show()
                if (centerMessage) {
                    // The message view is looked up only after show(), because AlertDialog
                    // installs its content views when it is first shown.
                    val messageView = dialog.findViewById<TextView>(android.R.id.message)
                    messageView.gravity = Gravity.CENTER
                }
            }
            // A PublishSubject replays nothing, so a caller only receives taps that happen after
            // it subscribes to the returned value.
            return subject
        }

    fun setTitle(title: String): AlertPopup {
        builder.setTitle(title)
        return this
    }

    fun setTitle(titleRes: Int): AlertPopup {
        builder.setTitle(titleRes)
        return this
    }

    fun setMessage(message: String): AlertPopup {
        builder.setMessage(message)
        return this
    }

    fun setMessage(messageRes: Int): AlertPopup {
        builder.setMessage(messageRes)
        return this
    }

    /**
     * By default the emitted event carries this button's id; passing an explicit event replaces
     * it, and the id then plays no part.
     */
    fun setPositiveButton(id: Int, name: String, event: ViewEvent = ViewEvent.TappedButtonEvent(id)): AlertPopup {
        builder.setPositiveButton(name) { _, _ ->
            subject.onNext(event)
            subject.onComplete()
        }
        return this
    }

    fun setPositiveButton(id: Int, textRes: Int, event: ViewEvent = ViewEvent.TappedButtonEvent(id)): AlertPopup {
        builder.setPositiveButton(textRes) { _, _ ->
            subject.onNext(event)
            subject.onComplete()
        }
        return this
    }

    fun setNegativeButton(id: Int, textRes: Int, event: ViewEvent = ViewEvent.TappedButtonEvent(id)): AlertPopup {
        builder.setNegativeButton(textRes) { _, _ ->
            subject.onNext(event)
            subject.onComplete()
        }
        return this
    }
}
