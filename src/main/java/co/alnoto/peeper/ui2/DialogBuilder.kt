/*
 * Wraps an AlertDialog.Builder in a chainable builder whose show() returns an RxJava Single of the
 * chosen button index. Each setter passes its value to the platform builder and returns this.
 * show() should be called last: on subscription it installs the listener that the positive button
 * and the cancel path both call, then creates and shows the dialog.
 */
package co.alnoto.peeper.ui2

import android.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import rx.Single

class DialogBuilder(val activity: AppCompatActivity) {
    val builder = AlertDialog.Builder(activity)
    /**
     * This is the value sent on cancel. Nothing in this class changes it from -1, so a cancelled
     * dialog yields -1.
     */
    var selectedIndex = -1
        private set
    var listener: ((index: Int) -> Unit)? = null

    init {
        builder.setOnCancelListener {
            listener?.invoke(selectedIndex)
        }
    }

    fun setMessage(message: String): DialogBuilder {
        builder.setMessage(message)
        return this
    }

    fun setView(view: View): DialogBuilder {
        builder.setView(view)
        return this
    }

    fun addPositiveButton(index: Int, name: String): DialogBuilder {
        builder.setPositiveButton(name, { dialog, which ->
            listener?.invoke(index)
        })
        return this
    }

    fun setCancelable(cancelable: Boolean): DialogBuilder {
        builder.setCancelable(cancelable)
        return this
    }

    fun show(centerMessage: Boolean = false): Single<Int> {
        return Single.create<Int> { subscriber ->
            listener = { index ->
                subscriber.onSuccess(index)
            }
            val dialog = builder.create()
            if (!activity.isFinishing) {
                dialog.show()
                if (centerMessage) {
                    dialog.findViewById<TextView>(android.R.id.message).gravity = Gravity.CENTER
                }
            }
        }
    }
}
