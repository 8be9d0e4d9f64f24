/*
 * Shows a horizontal pager of month pages, one child fragment per month, from a start time to a
 * last time given in the arguments. onViewCreated resets the page state, subscribes to
 * selectedTime and to bus events, and then builds the adapter. When the month list reaches the
 * adapter, the pager jumps to the last month, pagerReady becomes true and UILoadedEvent is posted.
 * Until then, pagerReady makes page-selection handling, scrolling to the selected time and month
 * navigation drop their work. Each subscription goes into disposeBag.
 */
package co.alnoto.peeper.controller.fragment.memories

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.collapseHeight
import co.alnoto.peeper.createMonthFormat
import co.alnoto.peeper.expandHeight
import co.alnoto.peeper.formatDate
import co.alnoto.peeper.parseTime
import co.alnoto.peeper.adapter.ItemPagerAdapter
import co.alnoto.peeper.calendar.monthsBetween
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.FragmentMemoriesCalendarPagerBinding
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.runDelayed
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

class MemoriesPagerFragment : PeepFragment() {
    /**
     * Filled from UIExpectedHeightEvent with the reported height for each month time.
     * scrollToSelectedTime reads the stored value as the target page index.
     */
    private val pageIndexByTime = mutableMapOf<Long, Int>()
    /**
     * Starts at the current time. buildMonthList replaces it with the latest month's time.
     */
    private val selectedTime = ObservableValue2<Long>(System.currentTimeMillis())
    private var currentPage = defaultOffset
    /**
     * Stays true until the first height event whose time equals selectedTime (see
     * updateSelectedTime).
     */
    private val initialSelectionPending = AtomicBoolean(true)
    private val pagerReady = AtomicBoolean(false)
    /**
     * Maps a page index to the time of its month, as built by buildMonthList. Its size gives the
     * last page on load.
     */
    private val timeByPageIndex = mutableMapOf<Int, Long>()
    /**
     * Maps a month string (in createMonthFormat) to a page index. navigateToMonth uses it to find
     * the page for a day.
     */
    private val pageIndexByDate = mutableMapOf<String, Int>()
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // pagerReady is set only after the initial setCurrentItem in doOnComplete, so a
            // selection dispatched during that jump posts nothing.
            if (pagerReady.get()) {
                timeByPageIndex[position]?.let { timeMills ->
                    selectedTime.set(timeMills)
                    bus.post(UIMonthSelectedEvent(formatDate(timeMills, createMonthFormat()), timeMills))
                }
            }
        }
    }

    /**
     * Posted when a month page is selected. date is the month formatted with createMonthFormat.
     */
    data class UIMonthSelectedEvent(val date: String, val timeMills: Long) : PeepUiEvent {
        override fun toString(): String {
            return "UIMonthSelectedEvent(date=$date, timeMills=$timeMills)"
        }
    }

    /**
     * Posted once per adapter load, always with true, because pagerReady is set just before.
     */
    data class UILoadedEvent(val Loaded: Boolean) : PeepUiEvent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding is used only to inflate the layout and return its root.
        return FragmentMemoriesCalendarPagerBinding
                .inflate(inflater, container, false).let {
            it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can outlive its view, so its page state is reset for each new view.
        initialSelectionPending.set(true)
        pagerReady.set(false)
        pageIndexByTime.clear()
        currentPage = defaultOffset
        observeSelectedTime()
        subscribeToBusEvents()
        requireView().findViewById<ViewPager>(ViewIds.Id.container).addOnPageChangeListener(
                pageChangeListener
        )
        // Creating the adapter builds the month list, which also sets selectedTime while
        // pagerReady is still false, so observeSelectedTime does not scroll for that change.
        requireView().findViewById<ViewPager>(ViewIds.Id.container).adapter = createPagerAdapter()
    }


    private fun createPagerAdapter(): ItemPagerAdapter {
        val pagerAdapter = ItemPagerAdapter(childFragmentManager)
        // The list is the single argument, so this emits the whole list as one item and then
        // completes.
        val m: Observable<List<Long>> = Observable.fromArray(buildMonthList())
        // The mapped cell fragments reach the adapter's updater on the main thread in onNext,
        // before doOnComplete runs.
        val disposable = m.map(MonthCellMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // For example, six months built at indices 0..5 give lastIndex 5, the latest
                    // month.
                    val lastIndex = timeByPageIndex.size - 1
                    requireView().findViewById<ViewPager>(ViewIds.Id.container).setCurrentItem(lastIndex, false)
                    pagerReady.set(true)
                    bus.post(
                            UILoadedEvent(Loaded = pagerReady.get())
                    )
                }.subscribe(pagerAdapter.createUpdater().let { ActionConsumer(it) })
        disposable.addToDisposeBag(disposeBag)
        return pagerAdapter
    }

    private fun buildMonthList(): List<Long> {
        val list = mutableListOf<Long>()
        val cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        // Needs the arguments set by newInstance, or the !! throws. A missing key falls back to
        // the current time.
        val postStartTime = arguments!!.getLong(startTimeKey, System.currentTimeMillis())
        cal.timeInMillis = arguments!!.getLong(lastTimeKey, System.currentTimeMillis())
        // The loop builds idRange + 1 months. For example, idRange 5 gives indices 0..5.
        val idRange = cal.monthsBetween(postStartTime)
        cal.timeInMillis = postStartTime
        for (index in 0..idRange) {
            list.add(cal.timeInMillis)
            timeByPageIndex[index] = cal.timeInMillis
            pageIndexByDate[formatDate(cal.timeInMillis, createMonthFormat())] = index
            // Calendar.add keeps the start's day and clock time. A start on the 31st is clamped in
            // shorter months, and later months keep the clamped day.
            cal.add(Calendar.MONTH, 1)
        }
        // Selects the latest month, matching the page the pager jumps to once loaded.
        selectedTime.set(list.last())
        return list
    }

    private fun subscribeToBusEvents() {
        // Only the two event types below are handled. Every other bus event is ignored.
        bus.asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pageEvent ->
                    when (pageEvent) {
                        is MemoriesFragment2.UIExpectedHeightEvent -> {
                            // Record each month's expected height only once
                            if (pageIndexByTime[pageEvent.timeMills] == null) {
                                pageIndexByTime[pageEvent.timeMills] = pageEvent.height
                                // This may end the initial selection if the month equals
                                // selectedTime.
                                updateSelectedTime(pageEvent.timeMills)
                            }
                        }
                        is MemoriesFragment.SelectedDayEvent -> {
                            navigateToMonth(pageEvent)
                        }
                    }
                }).addToDisposeBag(disposeBag)
    }

    private fun navigateToMonth(pageEvent: MemoriesFragment.SelectedDayEvent) {
        // Emits the flag once. If the pager is not ready, the filter drops the request, and it is
        // not retried.
        Observable.just(pagerReady)
                .filter(PagerReadyFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The day's time is reduced to month precision so that formatting it with the
                    // month format gives the same key that buildMonthList stored.
                    val monthHeadPageId = parseTime(
                            formatDate(pageEvent.timeMills),
                            createMonthFormat()
                    )
                    // If the month is not in the pager, the page stays as it is, but the delayed
                    // event below is still posted.
                    pageIndexByDate[formatDate(monthHeadPageId, createMonthFormat())]?.let {
                        requireView().findViewById<ViewPager>(ViewIds.Id.container).setCurrentItem(it)
                    }
                    // The day selection is posted 400 ms after the page change was requested.
                    runDelayed(400L) {
                        bus.post(
                                MemoriesFragment2.UISelectedLastDayEvent(
                                        timeMills = pageEvent.timeMills,
                                        day = pageEvent.day
                                )
                        )
                    }
                }
    }


    private fun scrollToSelectedTime() {
        pageIndexByTime[selectedTime.get()]?.let { index ->
            if (index != 0 && currentPage != index) {
                scrollToPage(index)
            }
        }
    }

    private fun updateSelectedTime(time: Long) {
        if (initialSelectionPending.get()) {
            // Only a height event for the currently selected time clears the flag. Later matches
            // are skipped because the flag is already false.
            if (selectedTime.get() == time) {
                initialSelectionPending.set(false)
                selectedTime.set(time)
            }
        }
    }


    private fun observeSelectedTime() {
        // Changes made before the adapter has loaded are dropped, not replayed later.
        selectedTime.asObservable().filter {
            pagerReady.get()
        }.subscribe {
            scrollToSelectedTime()
        }.addToDisposeBag(disposeBag)
    }

    private fun scrollToPage(it: Int) {
        // Moving to a lower index collapses and moving higher expands. For example, going from
        // page 3 to page 1 calls collapseHeight(3, 1).
        if (currentPage > it) {
            requireView().findViewById<ViewPager>(ViewIds.Id.container).collapseHeight(currentPage, it)
        } else {
            requireView().findViewById<ViewPager>(ViewIds.Id.container).expandHeight(currentPage, it)
        }
        // currentPage is tracked only here and in onViewCreated, not in onPageSelected.
        currentPage = it
    }


    companion object {
        /**
         * Starting value for currentPage on each new view.
         */
        var defaultOffset = 1
            private set
        /**
         * Bundle keys under which newInstance stores the two times that buildMonthList reads back.
         */
        var startTimeKey = "startTimeMillis"
            private set
        var lastTimeKey = "lastTimeMills"
            private set

        /**
         * With no start time, the range begins five months before postLastTime. For example, a
         * last time in June starts the range in January, which gives six months when monthsBetween
         * counts the five steps.
         */
        fun newInstance(
                postLastTime: Long,
                postStartTime: Long?
        ): MemoriesPagerFragment {
            return MemoriesPagerFragment().apply {
                val bundle = Bundle()
                if (postStartTime != null) {
                    bundle.putLong(startTimeKey, postStartTime)

                } else {
                    val cal = Calendar.getInstance(
                            TimeZone.getDefault(),
                            Locale.getDefault()
                    )
                    cal.timeInMillis = postLastTime
                    // go back five months from the last time
                    cal.add(Calendar.MONTH, 5 * -1)
                    val startTime = cal.timeInMillis
                    bundle.putLong(startTimeKey, startTime)
                }
                bundle.putLong(lastTimeKey, postLastTime)
                arguments = bundle
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
