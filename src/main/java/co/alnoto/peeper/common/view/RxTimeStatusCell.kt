/*
 * Shows a user's date text, time text and day-state icon, and keeps them current through Rx
 * subscriptions. setUser registers the user with the peeper database as a tick listener and binds
 * the user's three observables to the views. Every subscription goes into one bag, which setUser
 * and window detachment both clear, so only the latest user stays bound.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.databinding.TimeStatusCellViewBinding
import co.alnoto.peeper.http.model.DayState
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.ui2.ValueBox
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class RxTimeStatusCell : LinearLayout {
    val TAG = FeatureFlag.RxTimeStatusCell

    /**
     * Assigned only outside edit mode, so in the layout editor it stays uninitialized.
     */
    private lateinit var binder: TimeStatusCellViewBinding

    /**
     * 꼭 필요할 때만 초기화하도록 처리함. 에디트 모드에서는 null
     */
    private val peeperLazy: Lazy<Peeper?> = lazy {
        // Evaluated on first access; outside edit mode the !! throws if the app has no peeper yet.
        if (!isInEditMode) App.instance.peeper!!
        else null
    }
    private var user: UserViewModel? = null
    private val disposeBag = SubscriptionBag()

    constructor(context: Context?) : super(context) {
        if (!isInEditMode) {
            initBinder(context)

        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            initBinder(context)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            initBinder(context)
        }
    }

    /**
     * Detaching stops updates but keeps the user field, so after reattaching setUser must be
     * called again to resume them.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.debug(TAG, "onDetachedFromWindow")
        disposeBag.clear()
        user?.let {
            peeper?.db?.removeTickListener(it)
        }
    }

    private fun initBinder(context: Context?) {
        this.binder = TimeStatusCellViewBinding.inflate(LayoutInflater.from(context))
        binder.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(binder.root)
    }

    fun setUser(user: UserViewModel?) {
        // The old user's subscriptions and tick registration are dropped first, so a null argument
        // leaves the cell unbound.
        disposeBag.clear()
        this.user?.let {
            peeper?.db?.removeTickListener(it)
        }
        this.user = user
        user?.let {

            // Removing before adding keeps a user that is already registered from being added on
            // top of its existing registration.
            peeper?.db?.removeTickListener(it)
            peeper?.db?.addTickListener(it)

            // Each stream skips repeated values and switches to the main thread before touching
            // its view, since Android views may only be changed there.
            user.dateText
                    .asObservable()
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxTextView.text(binder.dateText))
                    .addTo(disposeBag)

            user.timeText
                    .asObservable()
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxTextView.text(binder.timeText))
                    .addTo(disposeBag)


            // States with no icon map to an empty ValueBox, because RxJava 2 cannot emit null; the
            // consumer skips empty boxes, so the previous icon stays.
            user.dayState
                    .asObservable()
                    .distinctUntilChanged()
                    .map(IconMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<ValueBox<Int?>> {
                        override fun accept(o: ValueBox<Int?>) {
                            o.let {
                                it.value?.let {
                                    binder.statusIcon.setImageResource(it)
                                }
                            }
                        }
                    })
                    .addTo(disposeBag)
        }
    }

    private val peeper: Peeper?
        get() = peeperLazy.value

    private object IconMapper : io.reactivex.functions.Function<DayState, ValueBox<Int?>> {
        override fun apply(state: DayState): ValueBox<Int?> {
            return ValueBox<Int?>(when (state) {
                DayState.Sunrise -> R.drawable.sunrise
                DayState.Day -> R.drawable.day
                DayState.Sunset -> R.drawable.sunset
                DayState.Night -> R.drawable.day
                else -> null
            })
        }
    }
}
