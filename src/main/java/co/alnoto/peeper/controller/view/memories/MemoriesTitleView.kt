/*
 * Draws the memories screen header and links it to the app-wide EventBus in both directions.
 * UIModel events from the bus set the title, the month title and a collapse offset, while back,
 * search and title taps are posted back to the bus. An observable guide flag shows or hides a
 * guide view and decides whether a title tap posts a guide confirmation. Every subscription is
 * made once when the view is built and is disposed in onDetachedFromWindow.
 */
package co.alnoto.peeper.controller.view.memories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.createMonthFormat
import co.alnoto.peeper.formatMonthYear
import co.alnoto.peeper.parseTime
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.guidepopup.GuidePopupButtonItem
import co.alnoto.peeper.databinding.MemoriesTitleBinding
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ValueBox
import co.alnoto.peeper.ui2.unwrap
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

class MemoriesTitleView : LinearLayout {

    lateinit private var binder: MemoriesTitleBinding
    private val disposeBag = SubscriptionBag()
    /**
     * Starts with a ValueBox holding null; other code sets the flag that drives memoriesGuide and
     * the title-tap filter.
     */
    var guide: ObservableValue2<ValueBox<Boolean?>> = ObservableValue2(ValueBox(null))

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // In the layout editor no binding is inflated and nothing subscribes, so binder stays
        // uninitialised there.
        if (!isInEditMode) inflateBinding(context)
    }

    private fun inflateBinding(context: Context?) {
        binder = MemoriesTitleBinding.inflate(LayoutInflater.from(context))
        // The binding is inflated without a parent, so full-size layout params are set by hand
        // before adding it.
        binder.rootLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        this.addView(binder.rootLayout)

        // The bus is read here even though it is declared further down, because a secondary
        // constructor body runs only after every property initialiser.
        bus.asObservable().filter { it is UIModel }.map { it as UIModel }.subscribe(updateUI()).addTo(disposeBag)

        // distinctUntilChanged skips repeated values, and the visibility change runs on the main
        // thread whichever thread set guide.
        guide.asObservable().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).unwrap().subscribe { result ->
            if ( result ) {
                binder.memoriesGuide.visibility = View.VISIBLE
            } else {
                binder.memoriesGuide.visibility = View.GONE
            }
        }.addTo(disposeBag)

        // withLatestFrom pairs each tap with the latest guide value, so taps before guide has
        // emitted are dropped and only taps while the flag is true post TapConfirm.
        RxView.clicks(binder.titleLayout).withLatestFrom(guide.asObservable().unwrap(), BiFunction<Any, Boolean, Pair<Any, Boolean>> { v, f ->
            Pair(v, f)
        }).filter { it.second }.subscribe { guideClick ->
            bus.postEvent(GuidePopupButtonItem.TapConfirm(""))
        }.addTo(disposeBag)

        RxView.clicks(binder.backButton).subscribe {
            bus.postEvent(FirstButtonAction())
        }.addTo(disposeBag)

        RxView.clicks(binder.searchButton).subscribe {
            bus.postEvent(SecondButtonAction())
        }.addTo(disposeBag)
    }

    override fun onDetachedFromWindow() {
        // Disposes the bus, guide and click subscriptions so the bus no longer holds this view
        // once it leaves the window.
        disposeBag.clear()

        super.onDetachedFromWindow()
    }

    // Applies a UIModel to the title, the month title and the collapse offset.
    private fun updateUI(): (UIModel) -> Unit = { uiModel ->
        val titleHeight = resources.getDimensionPixelSize(R.dimen.Memories_Title_Height)
        binder.title.text = uiModel.topText

        val formatter = createMonthFormat()
        val date = formatMonthYear(parseTime(uiModel.bottomText, formatter))
        binder.monthTitle.text = date

        val percent = uiModel.offsetPercent
        binder.titleLayout.translationY = Math.max((titleHeight * ((100 - percent) / 100.0f)).toInt(), 0) * -1.0f
        binder.titleLayout.alpha = percent / 100.0f
        val layoutParams = binder.monthTitle.layoutParams
        layoutParams.height = Math.max((titleHeight * ((100f - percent) / 100)).toInt(), 0)
        binder.monthTitle.layoutParams = layoutParams
        if (100 - percent == 0) {
            // Reached only when offsetPercent is exactly 100, when the month title's height has
            // already gone to 0.
            binder.monthTitle.visibility = View.INVISIBLE
        } else {
            binder.monthTitle.visibility = View.VISIBLE
        }
    }

    /**
     * updateUI treats offsetPercent as a share of the title height, where 100 shows the title
     * fully. With a 100 px height and 40, the title layout moves up 60 px at alpha 0.4 and the
     * month title is 60 px tall; at 100 both are 0. Values over 100 are held at 0 height by
     * Math.max.
     */
    data class UIModel(val topText: String, val bottomText: String, val offsetPercent: Int) : PeepUiEvent
    class FirstButtonAction : PeepUiEvent
    class SecondButtonAction : PeepUiEvent


    private val bus = EventBus.instance

}
