/*
 * Shows one month as a calendar grid: a row of weekday headers, then blank padding cells, then one
 * cell for each day. onCreateView reads the month's time from the arguments, builds both lists as
 * single-emission observables, subscribes to bus events and posts the grid's expected pixel
 * height. sourceObservable merges headers and days into one item list. Every day cell shares the
 * selectedDay value, which bus events update, and loaded turns true once the merged stream
 * completes.
 */
package co.alnoto.peeper.controller.fragment.memories

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.daysInMonth
import co.alnoto.peeper.calendar.firstWeekdayOffset
import co.alnoto.peeper.calendar.weekDayNames
import co.alnoto.peeper.controller.calendar.MemoriesCalendarDayCell
import co.alnoto.peeper.controller.calendar.MemoriesCalendarDayCell.UIDaySelectedEvent
import co.alnoto.peeper.controller.calendar.MemoriesCalendarHeaderCell
import co.alnoto.peeper.controller.calendar.RxMemoriesCalendarBaseCell
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.createMonthFormat
import co.alnoto.peeper.databinding.FragmentMemoriesCalendarBinding
import co.alnoto.peeper.formatDate
import co.alnoto.peeper.parseTime
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MemoriesFragment2 : BaseListFragment(true) {

  companion object {
    /**
     * Also used as the first day number in createDayList's day loop.
     */
    private val spanCount = 1
    private val timeArgKey = "currentTime"

    /**
     * Arguments are attached only when timeMills is non-null. Otherwise onCreateView falls back to
     * the current time.
     */
    fun newInstance(timeMills: Long?): MemoriesFragment2 {
      val f = MemoriesFragment2()
      val b = Bundle()

      if (timeMills != null) {
        b.putLong(timeArgKey, timeMills)
        f.arguments = b
      }

      return f
    }

    private val daysPerWeek = 7
  }

  /**
   * Set only when the combined list stream completes. onSelectedLastDay checks it before
   * re-posting the selection.
   */
  var loaded = false
  private var expectedHeight = 0
  private var timeMillis = System.currentTimeMillis()
  /**
   * Every day cell gets this same instance, so setting it once updates the selection across the
   * whole grid.
   */
  private val selectedDay = ObservableValue2("")
  lateinit var headerList: Observable<List<MemoriesCalendarHeaderCell.UIModel>>
  lateinit var dayList: Observable<List<MemoriesCalendarDayCell.UIModel>>
  lateinit var binder: CellAdapter
  lateinit var calendar: Calendar
  /**
   * headerList and dayList are lateinit and assigned in onCreateView, so this must run after it or
   * access throws. Each source emits one list and completes, so the result is a single list with
   * the headers first.
   */
  override fun sourceObservable(): Observable<List<PeepListItem>> {
    return Observables.combineLatest<List<MemoriesCalendarHeaderCell.UIModel>, List<MemoriesCalendarDayCell.UIModel>, List<PeepListItem>>(
        headerList,
        dayList,
        { headers, days -> headers.map { MemoriesCalendarHeaderCell(it) } +
            days.map { MemoriesCalendarDayCell(it, selectedDay) } }
    ).doOnComplete { loaded = true }
  }

  /**
   * The view must already exist and contain a RecyclerView with id container, or view!! throws.
   * The created adapter is also kept in binder.
   */
  override fun adapter() = run {
    binder = CellAdapter
        .create(view!!.findViewById<RecyclerView>(R.id.container), disposeBag, RxMemoriesCalendarBaseCell.cellSizePx)
    binder
  }

  override fun cellStyles() = listOf<RxRecyclerCellStyle>(MemoriesCalendarHeaderCell.createBindingModel(), MemoriesCalendarDayCell.createBindingModel())

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    loaded = false
    // The getLong default covers a bundle without the key. The elvis covers a fragment created
    // with null timeMills, which has no arguments.
    timeMillis = arguments?.getLong(timeArgKey, System.currentTimeMillis()) ?: System.currentTimeMillis()
    calendar = Calendar.getInstance(Locale.getDefault())
    calendar.timeInMillis = timeMillis
    createHeaderList()
    createDayList()
    subscribeToBus()
    binding = FragmentMemoriesCalendarBinding.inflate(inflater, container, false)
    // Posted after createDayList because expectedHeight is only computed there.
    bus.post(UIExpectedHeightEvent(timeMillis, expectedHeight))
    return binding?.root
  }

  private fun createHeaderList() {
    headerList = Observable.fromArray(calendar.weekDayNames().map { MemoriesCalendarHeaderCell.UIModel(it) })
  }

  private fun createDayList() {
    val l = mutableListOf<MemoriesCalendarDayCell.UIModel>()

    // Blank cells before the first day of the month
    (0 until calendar.firstWeekdayOffset()).forEach { _ ->
      l += MemoriesCalendarDayCell.UIModel()
    }

    // Start from the first day of the displayed month
    val dateCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
    dateCalendar.timeInMillis = parseTime(formatDate(timeMillis, createMonthFormat()), createMonthFormat())

    (spanCount..dateCalendar.daysInMonth()).forEach {
      // Each cell gets its day label and the calendar's current time, then the calendar moves
      // forward one day for the next cell.
      l += MemoriesCalendarDayCell.UIModel(it.toString(), dateCalendar.timeInMillis)
      dateCalendar.add(Calendar.DAY_OF_MONTH, 1)
    }

    dayList = Observable.fromArray(l)
    // Rounding up counts a partial week as a full row. For example, offset 3 plus 31 days gives 34 cells, so
    // (34 + 6) / 7 = 5, plus 1 header row is 6 rows of columnWidthPx (cells are square).
    expectedHeight = (((l.size + daysPerWeek - 1) / daysPerWeek) + 1) * RxMemoriesCalendarBaseCell.columnWidthPx
  }

  private fun subscribeToBus() {
    // Only the two event types below are handled and all others are ignored. The subscription
    // lives in disposeBag.
    bus.getEvents().subscribe {
      when {
        it is UIDaySelectedEvent -> updateSelectedDay(it)
        it is UISelectedLastDayEvent -> onSelectedLastDay(it)
      }
    }.addTo(disposeBag)
  }

  private fun updateSelectedDay(it: MemoriesCalendarDayCell.UIDaySelectedEvent) {
    selectedDay.set(formatDate(it.dayTimeMills))
  }

  private fun onSelectedLastDay(event: UISelectedLastDayEvent) {
    // Comparing month-formatted strings makes only the fragment showing the event's month react.
    if (formatDate(timeMillis, createMonthFormat()) == formatDate(event.timeMills, createMonthFormat())) {
      // Below, if loaded is still false, the filter drops the value and the event is not
      // re-posted. The re-post goes out on the main thread.
      selectedDay.set(event.day)

      // Make sure our view has been populated!
      Observable.just(loaded).filter { it }
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { bus.post(MemoriesCalendarDayCell.UISelectedLastDayEvent(event.day, event.timeMills)) }
    }
  }

  /**
   * Posted from onCreateView with this fragment's month time and grid height in pixels.
   */
  data class UIExpectedHeightEvent(val timeMills: Long = System.currentTimeMillis(),
                                   val height: Int = 0) : PeepUiEvent

  /**
   * Received from the bus and handled by onSelectedLastDay, which re-posts it as the day cell's
   * own event type.
   */
  data class UISelectedLastDayEvent(val day: String,
                                    val timeMills: Long) : PeepUiEvent

  override fun onDestroyView() = super.onDestroyView()
}
