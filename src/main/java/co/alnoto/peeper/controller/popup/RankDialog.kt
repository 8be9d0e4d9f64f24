/*
 * Builds and shows a rank-period notice dialog and reports button taps as ViewEvents. Host is the
 * EventSource. Each read of events creates and shows a new dialog and returns its event stream.
 * One button dismisses and emits a plain tap event; the other dismisses and emits a "dismiss for
 * today" event tagged with RANK_PERIOD and the current date key.
 */
package co.alnoto.peeper.controller.popup

import android.app.Activity
import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.view.WindowManager
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds.Id
import co.alnoto.peeper.addToDisposables
import co.alnoto.peeper.common.view.EventDialog
import co.alnoto.peeper.common.view.EventSource
import co.alnoto.peeper.common.view.ViewEvent
import co.alnoto.peeper.model.server.NoticePopupStyle
import co.alnoto.peeper.toDateKey
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.Date

class RankDialog(context: Context, themeRes: Int) : EventDialog(context, themeRes) {

    class Host(private val activity: Activity): EventSource {

        override val isEnabled: Boolean get() {
            // Reports the hosting activity's isFinishing value on each read.
            return activity.isFinishing
        }

        /**
         * Not a plain property read: every access shows another dialog. The !! requires
         * EventDialog to have created events.
         */
        override val events: Observable<ViewEvent> get() {
            val dialog = createDialog()
            dialog.show()
            return dialog.events!!
        }

        fun createDialog(): RankDialog {
            val dialog = RankDialog(activity, R.style.Dialog)
            dialog.setContentView(R.layout.view_notice_popup_rank)
            // Forces full-width, wrap-content sizing by writing the changed attributes back to the
            // window.
            val layoutParams = dialog.window!!.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = layoutParams

            // Both subscriptions go into dialog.disposables, so the dialog owns them.
            com.jakewharton.rxbinding2.view.RxView.clicks(dialog.findViewById<AppCompatButton>(Id.popup_dismiss_button)).subscribe(DismissObserver(dialog)).addToDisposables(dialog.disposables)
            com.jakewharton.rxbinding2.view.RxView.clicks(dialog.findViewById<AppCompatButton>(Id.popup_today_dismiss_button)).subscribe(TodayDismissObserver(dialog)).addToDisposables(dialog.disposables)
            return dialog
        }

        private class DismissObserver(private val dialog: RankDialog): Consumer<Any> {
            override fun accept(t: Any) {
                dialog.dismiss()
                // Dismisses first, then emits. The event is dropped when events is null or hasComplete()
                // returns true.
                dialog.events?.takeIf { !it.hasComplete() }?.onNext(ViewEvent.TappedButtonEvent(R.id.popup_dismiss_button))
            }
        }

        private class TodayDismissObserver(private val dialog: RankDialog): Consumer<Any> {
            override fun accept(t: Any) {
                dialog.dismiss()
                // Emits after dismissing, with RANK_PERIOD and today's key from
                // Date().toDateKey(). It does nothing when events is null or has already
                // completed.
                dialog.events?.takeIf { !it.hasComplete() }?.onNext(ViewEvent.TappedEventTodayDisMissEvent(NoticePopupStyle.RANK_PERIOD, Date().toDateKey()))
            }
        }
    }
}
