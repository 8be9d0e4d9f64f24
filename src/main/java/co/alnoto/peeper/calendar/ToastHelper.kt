/*
 * Shows short, centered toasts and announces each plain message on the event bus. showToast keeps
 * one shared Toast in the companion and updates its text instead of creating a new one, then posts
 * a MessageEvent with the same text. showChatToast builds a separate toast on each call from a
 * custom layout, with the message in its text view.
 */
package co.alnoto.peeper.calendar

import co.alnoto.peeper.ui2.runDelayed
import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.controller.bus.MessageEvent

class ToastHelper {
    companion object {
        var toast: android.widget.Toast? = null

        fun showToast(resId: Int) {
            // The resource id is resolved against the application instance, so the caller does not
            // need a context.
            showToast(App.instance.getString(resId))
        }

        fun showToast(msg: String?) {
            // A null message is only logged, and nothing is shown or posted.
            if (msg == null) {
                Logger.error("Toast Error msg is null")
                return
            }
            runDelayed {
                // Reuse the shared toast so a new message replaces the one on screen
                if (toast == null) {
                    toast = android.widget.Toast.makeText(App.instance, msg, android.widget.Toast.LENGTH_SHORT)
                } else {
                    toast?.setText(msg)
                }
                toast?.setGravity(Gravity.CENTER, 0, 0)
                // The ?. chain skips the alignment when the toast has no view or no message
                // TextView.
                toast?.view?.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.CENTER
                toast?.show()

                EventBus.instance.postEvent(MessageEvent(msg))
            }
        }

        fun showChatToast(context: Context, msg: String) {
            (runDelayed {
                // A new Toast is created on every call, so chat toasts do not replace the shared
                // one used by showToast.
                val toast = android.widget.Toast(context)
                val view = LayoutInflater.from(context).inflate(R.layout.view_toast_open_chatting, null)
                view.findViewById<AppCompatTextView>(ViewIds.Id.toast_text).text = msg
                toast.view = view
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            })
        }
    }
}
