/*
 * Builds and shows a dialog that offers to reserve memories for one user, and emits a
 * ReserveMemoriesEvent carrying that user's id when the user confirms. Host is the EventSource.
 * Each read of events creates and shows a new dialog and returns its stream. The right button
 * dismisses and emits; the left button only dismisses.
 */
package co.alnoto.peeper.controller.popup

import android.app.Activity
import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.text.method.ScrollingMovementMethod
import android.view.WindowManager
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds.Id
import co.alnoto.peeper.addToDisposables
import co.alnoto.peeper.common.view.EventDialog
import co.alnoto.peeper.common.view.EventSource
import co.alnoto.peeper.common.view.ViewEvent
import co.alnoto.peeper.model.UserId
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class MemoriesReserveDialog(context: Context, themeRes: Int) : EventDialog(context, themeRes) {

    /**
     * userId is captured when the Host is built and is passed unchanged into every
     * ReserveMemoriesEvent that its dialogs emit.
     */
    class Host(private val activity: Activity, private val userId: UserId): EventSource {

        override val isEnabled: Boolean get() {
            // Reads the activity's isFinishing flag each time it is accessed.
            return activity.isFinishing
        }

        /**
         * Each access creates and shows a fresh dialog. The !! throws if EventDialog left events
         * null.
         */
        override val events: Observable<ViewEvent> get() {
            val dialog = createDialog()
            dialog.show()
            return dialog.events!!
        }

        fun createDialog(): MemoriesReserveDialog {
            val dialog = MemoriesReserveDialog(activity, R.style.Dialog)
            dialog.setContentView(R.layout.view_popup_memories_reserve)
            // Writes full width and content height back to the window attributes.
            val layoutParams = dialog.window!!.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = layoutParams

            // Lets the description text scroll inside its own bounds when it is longer than the
            // view.
            dialog.findViewById<AppCompatTextView>(Id.popup_desc).movementMethod = ScrollingMovementMethod()

            // The right button dismisses the dialog and emits ReserveMemoriesEvent, unless events
            // is null or hasComplete() returns true.
            com.jakewharton.rxbinding2.view.RxView.clicks(dialog.findViewById<AppCompatButton>(Id.popup_right_button)).subscribe({
                dialog.dismiss()
                dialog.events?.takeIf { !it.hasComplete() }?.onNext(ViewEvent.ReserveMemoriesEvent(userId))
            }).addToDisposables(dialog.disposables)

            // The left button closes the dialog without emitting anything, so subscribers see no
            // event for this choice.
            com.jakewharton.rxbinding2.view.RxView.clicks(dialog.findViewById<AppCompatButton>(Id.popup_left_button)).subscribe(LeftButtonObserver(dialog)).addToDisposables(dialog.disposables)
            return dialog
        }

        private class LeftButtonObserver(private val dialog: MemoriesReserveDialog): Consumer<Any> {
            override fun accept(t: Any) {
                dialog.dismiss()
            }
        }
    }
}
