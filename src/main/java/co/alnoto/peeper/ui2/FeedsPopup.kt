/*
 * Shows a popup above an anchor view that lets the user pick how many feeds to send, and reports
 * the pick as an Observable of FeedAmount. show() inflates the layout and fills in the labels. It
 * then merges the button clicks into one stream that forwards the chosen amount and dismisses the
 * popup, and finally measures and places the window. Dismissal by any route completes the subject,
 * and that completion clears the click subscriptions held in the SubscriptionBag.
 */
package co.alnoto.peeper.ui2

import android.app.Activity
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.ViewFeedsPopupWindowBinding
import co.alnoto.peeper.formatCompactCount
import co.alnoto.peeper.formatNumber
import co.alnoto.peeper.manager.Feeds
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class FeedsPopup constructor (
        private val activity: Activity,
        private val anchorView: View,
        private val currentFeeds: Feeds,
        private val showSpecialOptions: Boolean
) {

    private val disposable = SubscriptionBag()


    private val subject = PublishSubject.create<FeedAmount>()


    fun show(): Observable<FeedAmount> {

        val binding: ViewFeedsPopupWindowBinding = DataBindingUtil.inflate(activity.layoutInflater, R.layout.view_feeds_popup_window, null, false)

        val popUp = PopupWindow(binding.root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        popUp.isFocusable = true
        popUp.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popUp.setTouchInterceptor(OutsideTouchListener(popUp))

        // Setting GONE before the measure below keeps the hidden row out of the measured height,
        // so the offsets fit only the buttons that are shown.
        if (showSpecialOptions) {
            binding.feed1000Button.visibility = View.VISIBLE
            binding.divider4.visibility = View.VISIBLE
        } else {
            binding.feed1000Button.visibility = View.GONE
            binding.divider4.visibility = View.GONE
        }

        binding.mineText.text = activity.getString(R.string.Photo_Status_View_Had_Feed_aOS, formatCompactCount(currentFeeds.amount))
        binding.feed1Button.text = activity.getString(R.string.Photo_Status_View_Send_A_Feed)
        binding.feed10Button.text = activity.getString(R.string.Photo_Status_View_Send_Feeds_aOS, formatNumber(10))
        binding.feed100Button.text = activity.getString(R.string.Photo_Status_View_Send_Feeds_aOS, formatNumber(100))
        binding.feed1000Button.text = activity.getString(R.string.Photo_Status_View_Send_Feeds_aOS, formatNumber(1000))


        // A tap on popupLayout maps to MoveReward, which has amount 0; show() never emits
        // NotEnough.
        Observable.mergeArray(
                RxView.clicks(binding.popupLayout).map { FeedAmount.MoveReward },
                RxView.clicks(binding.feed1Button).map { FeedAmount.Feed1 },
                RxView.clicks(binding.feed10Button).map { FeedAmount.Feeds10 },
                RxView.clicks(binding.feed100Button).map { FeedAmount.Feeds100 },
                RxView.clicks(binding.feed1000Button).map { FeedAmount.Feeds1000 }
        )
                .subscribe { feedAmount ->
                    if (subject.hasComplete().not()) {
                        subject.onNext(feedAmount)
                    }
                    popUp.dismiss()
                }
                .addTo(disposable)


        // Zero specs are UNSPECIFIED, so the root reports its natural size with no parent to limit
        // it.
        binding.root.measure(0, 0)

        // Place the popup above the anchor, aligned to its right edge
        val xOffset = anchorView.width - binding.root.measuredWidth
        val yOffset = -binding.root.measuredHeight - anchorView.height

        // Example: an anchor 200 wide and 60 tall with a popup 300 by 400 gives offsets -100 and
        // -460. showAsDropDown starts at the anchor's bottom-left, so the popup spans from 400
        // above the anchor's top down to that top, with its right edge on the anchor's right edge.
        popUp.showAsDropDown(anchorView, xOffset, yOffset)



        popUp.setOnDismissListener {
            if (subject.hasComplete().not()) {
                subject.onComplete()
            }
        }

        // doOnComplete runs for each subscriber, so the click subscriptions are cleared when a
        // subscriber of this stream sees completion.
        return subject.doOnComplete {
            disposable.clear()
        }
    }


    /**
     * 팝업창 외부를 터치했을 경우 팝업창을 없앤다.
     */
    internal class OutsideTouchListener(private val window: PopupWindow) : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                window.dismiss()
                return true
            }
            return false
        }
    }

    enum class FeedAmount constructor(val amount: Int) {
        NotEnough(-1),
        MoveReward(0),
        Feed1(1),
        Feeds10(10),
        Feeds100(100),
        Feeds1000(1000);


        companion object
    }

}
