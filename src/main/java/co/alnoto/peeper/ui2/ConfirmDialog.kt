/*
 * Builds an AlertDialog with a title, a message and one or two buttons, and reports the user's
 * choice as an Observable of DialogButton. show() wires each button to a PublishSubject that emits
 * the pressed button and then completes, so a subscriber gets at most one value. Because a
 * PublishSubject does not replay, the returned Observable must be subscribed before the user can
 * press a button, or the choice is lost.
 */
package co.alnoto.peeper.ui2

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.support.annotation.StringRes
import android.view.Gravity
import android.widget.TextView
import co.alnoto.peeper.PeepBaseActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ConfirmDialog constructor (
    private val activity: PeepBaseActivity,
    private val title: String,
    private val message: String,
    private val positive: DialogButton,
    private val negative: DialogButton? = null,
    private val showTitleView: Boolean? = null,
    private val cancelable: Boolean? = null
) {

    /**
     * Resolves both string resources when the object is built, then delegates to the primary
     * constructor.
     */
    constructor(
        activity: PeepBaseActivity,
        @StringRes title: Int,
        @StringRes message: Int,
        positive: DialogButton,
        negative: DialogButton? = null,
        showTitleView: Boolean? = null,
        cancelable: Boolean? = null
    ) : this(activity,
        activity.resources.getString(title),
        activity.resources.getString(message),
        positive,
        negative,
        showTitleView,
        cancelable
    )

    private val subject = PublishSubject.create<DialogButton>()

    fun show(): Observable<DialogButton> {

        val resources = activity.resources

        val builder = android.support.v7.app.AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(resources.getString(positive.labelRes)) { dialog: DialogInterface, which: Int ->
            subject.onNext(positive)
            subject.onComplete()
        }

        // Null or false keeps the default title, and true replaces it with the bold, centred black
        // TextView built from the same title.
        if (showTitleView == true) {
            val tv = buildTitleView()
            builder.setCustomTitle(tv)
        }

        negative?.let { negative ->
            builder.setNegativeButton(resources.getString(negative.labelRes)) { dialog: DialogInterface, which: Int ->
                subject.onNext(negative)
                subject.onComplete()
            }
        }
        val alertDialog = builder.create()

        // Null leaves the AlertDialog's default cancel behaviour untouched.
        if (cancelable != null) {
            alertDialog.setCancelable(cancelable)
        }

        // If the activity is finishing, the dialog is never shown, so the returned Observable
        // neither emits nor completes.
        if (!activity.isFinishing) {
            alertDialog.show()
            // The buttons exist only after show(), so the caps change must come after it; it keeps
            // the labels as written.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
            negative?.let { alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false }
        }

        // Cancelling the dialog counts as choosing the negative button, if there is one
        alertDialog.setOnCancelListener {
            negative?.let {
                subject.onNext(it)
                subject.onComplete()
            }
        }

        return subject
    }


    private fun buildTitleView(): TextView {
        return TextView(activity).apply {
            setText(title)
            textSize = 20f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(20, 30, 20, 20)
        }
    }
}
