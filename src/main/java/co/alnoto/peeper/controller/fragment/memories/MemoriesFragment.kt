/*
 * Shows the memories screen as one recycler list: a calendar header section built from the
 * selected month, followed by the photo gallery of the selected day. Two ObservableValue2 fields,
 * selectedMonth and selectedDay, drive the list, and the cells read the live day stream and the
 * shared titleMonth field. On first run the selection jumps to the latest stored daily memory.
 * After that, events on the bus move the selection: calendar day taps, pager month changes and
 * delete requests. A confirmed delete sends a server request and then reselects the latest daily
 * memory. Each resume asks the server again for every month from account creation to today.
 */
package co.alnoto.peeper.controller.fragment.memories

import android.databinding.ObservableField
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.GalleryItemDecoration
import co.alnoto.peeper.controller.commoncell.FriendSelectCell
import co.alnoto.peeper.controller.calendar.MemoriesCalendarDayCell
import co.alnoto.peeper.controller.calendar.MemoriesCalendarTitleCell
import co.alnoto.peeper.controller.calendar.MemoriesDeleteCell
import co.alnoto.peeper.controller.calendar.MemoriesDaiaryTitleCell
import co.alnoto.peeper.controller.calendar.MemoriesGalleryCell
import co.alnoto.peeper.controller.calendar.MemoriesGalleryEmptyCell
import co.alnoto.peeper.controller.calendar.MemoriesInfoCell
import co.alnoto.peeper.controller.calendar.MemoriesUpgradeCell
import co.alnoto.peeper.controller.calendar.MemoriesCalendarCell
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.view.memories.MemoriesTitleView
import co.alnoto.peeper.createMonthFormat
import co.alnoto.peeper.formatDate
import co.alnoto.peeper.formatMonthYear
import co.alnoto.peeper.parseTime
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.server.memories.DeleteMemoriesImagesRequest
import co.alnoto.peeper.model.server.memories.GetMemoriesRequest
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.FullListMarginTopbarFragment
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.runDelayed
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.TransitionAnimations
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class MemoriesFragment : FullListMarginTopbarFragment() {

    companion object {
        val todayKey = formatDate(System.currentTimeMillis())
        val todayMonthKey = formatDate(System.currentTimeMillis(), createMonthFormat())

        fun newInstance(): MemoriesFragment {
            return MemoriesFragment()
        }
    }

    /**
     * Bus event that announces the chosen day. Equality and hash use both the day key and its
     * millisecond time, so two events match only when both fields agree.
     */
    class SelectedDayEvent(val day: String, val timeMills: Long) : PeepUiEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectedDayEvent) return false

            if (day != other.day) return false
            if (timeMills != other.timeMills) return false

            return true
        }

        override fun hashCode(): Int {
            var result = day.hashCode()
            result = 31 * result + timeMills.hashCode()
            return result
        }

        override fun toString(): String {
            return "UISelectedLastDayEvent(day=$day, timeMills=$timeMills)"
        }
    }

    enum class ScrollState {
        None,
        ScrollUp,
        ScrollDown
    }

    private var titleOffset: Int = 0
    private var scrollState: ScrollState = ScrollState.None

    private val selectedMonth = ObservableValue2(todayMonthKey)
    private val selectedDay = ObservableValue2("") // default selected day!
    /**
     * The title cell's month, kept here too: the cell follows month changes only while its row is bound, so a
     * title scrolled out of view would come back with an old month.
     */
    private val titleMonth = ObservableField<String>()

    override fun sourceObservable(): Observable<List<PeepListItem>> {
        // switchMap drops the realm query for the previous day as soon as selectedDay changes, so
        // images from an older day cannot arrive after a newer selection.
        val imageObservable = selectedDay.asObservable()
                .switchMap {
                    PeepRealmQueryBuilder(peeper.realm).observeMemoriesDailyImages(it)
                }
                .map { imageList ->
                    val itemList = arrayListOf<PeepListItem>()
                    // A day with no images shows a single placeholder cell. A day with images
                    // shows one cell per image and then one delete cell.
                    if (imageList.isEmpty()) {
                        itemList.add(MemoriesGalleryEmptyCell())
                    } else {
                        itemList.addAll(imageList.map {
                            // Each gallery cell gets the ids of every image of that day, and the
                            // day key as it stands when this map runs.
                            MemoriesGalleryCell(this, it.id, ArrayList(imageList.map { it.id }), selectedDay.get())
                        })
                        itemList.add(MemoriesDeleteCell())
                    }
                    itemList
                }

        val cellListObservable = selectedMonth.asObservable()
                .map { month ->
                    val itemList = arrayListOf<PeepListItem>()

                    val monthYear = month.let {
                        // An empty month key falls back to the month-year of the current time, so
                        // the title never needs to parse an empty string.
                        if (it == "") formatMonthYear(System.currentTimeMillis())
                        else formatMonthYear(parseTime(it, createMonthFormat()))
                    }
                    titleMonth.set(monthYear)
                    itemList.add(MemoriesCalendarTitleCell(MemoriesCalendarTitleCell.UIModel(titleMonth)))
                    // The calendar cell always gets today's month and the account creation time,
                    // not selectedMonth. A month change therefore creates a new calendar cell with
                    // the same inputs.
                    itemList.add(MemoriesCalendarCell(MemoriesCalendarCell.UIModel(
                            parseTime(todayMonthKey, createMonthFormat()), peeper.createdAt), childFragmentManager))
                    // The info cell and the diary title cell take the day stream itself, not a
                    // single value, so they can follow later day changes.
                    itemList.add(MemoriesInfoCell(MemoriesInfoCell.UIModel(selectedDay.asObservable())))

                    itemList.add(MemoriesUpgradeCell())

                    itemList.add(MemoriesDaiaryTitleCell(selectedDay.asObservable()))
                    itemList
                }
        // The calendar section always comes before the gallery section. A change on either side
        // emits the whole joined list again.
        return Observables.combineLatest(cellListObservable, imageObservable) { items, images -> items + images }
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> =
            listOf(
                    MemoriesCalendarTitleCell.createBindingModel(), FriendSelectCell.createCell(),
                    MemoriesInfoCell.newDescriptor(), MemoriesDaiaryTitleCell.createBindingModel(),
                    MemoriesCalendarCell.createUIModel(),
                    MemoriesGalleryCell.newDescriptor(), MemoriesGalleryEmptyCell.newDescriptor(),
                    MemoriesDeleteCell.newDescriptor(), MemoriesUpgradeCell.newDescriptor()
            )

    override fun adapter(): CellAdapter {
        // This uses view!!, so it needs the fragment's view to exist and throws if it is called
        // before then.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.full_list_recycler_view)
        return CellAdapter.create(recyclerView, disposeBag, 2)
    }

    override fun runOnce() {
        super.runOnce()
        Logger.debug(DEBUG_TAG, "runOnce()")

        updateDayFromLatest()
    }

    private fun updateDayFromLatest() {
        // If a latest daily memory exists, its id becomes the selected day. The month switches
        // only when that day is outside today's month. With no memories at all, today is selected
        // and the month stays as it is.
        val latestDaily = PeepRealmQueryBuilder(peeper.realm).queryMemoriesLastDaily()
        latestDaily?.let {
            selectedDay.set(it.id)
            val latestMonth = formatDate(parseTime(it.id), createMonthFormat())
            if (todayMonthKey != latestMonth) {
                selectedMonth.set(latestMonth)
            }
        } ?: run {
            selectedDay.set(todayKey)
        }
        // The event is posted 100 ms later, and it reads selectedDay when it fires. Any day set
        // during that wait is the one that gets posted.
        runDelayed(100L) {
            bus.postEvent(SelectedDayEvent(
                    selectedDay.get(), parseTime(selectedDay.get())))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.full_list_recycler_view)
                .addItemDecoration(GalleryItemDecoration(context))
        val padding = resources.getDimensionPixelSize(R.dimen.Home_TopBar_Left_Margin)
        setLeftButton(R.drawable.add_friends_icon, padding)
        subscribeToBus()
    }

    override fun bindLeftClicks(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        observableClicks.subscribe {
            pushFragment(FragmentRouter.createFragment(
                    FragmentRouter.FragmentType.InviteFriend, "Home"), TransitionAnimations.horizontalTransitions)
        }.addToBag(disposeBag)
    }

    private fun subscribeToBus() {
        // Handlers run on the main thread because they change the observable selection, query
        // realm and open dialogs. Event types not listed here are ignored.
        bus.asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is MemoriesCalendarDayCell.UIDaySelectedEvent -> publishDayEvent(it)
                        is MemoriesPagerFragment.UIMonthSelectedEvent -> publishMonthEvent(it)

                        is MemoriesDeleteCell.UIMemoriesDeleteEvent -> showDeleteConfirm(it)
                    }
                }.addToBag(disposeBag)
    }

    private fun showDeleteConfirm(event: MemoriesDeleteCell.UIMemoriesDeleteEvent) {
        ConfirmDialog(peepActivity,
                R.string.Memories_DeleteAllPhotosAlertTitle,
                R.string.Memories_DeleteAllPhotosAlertMessage,
                DialogButton.Yes, DialogButton.No)
                .show().subscribe {
                    // Only Yes starts the delete. Any other button closes the dialog and does
                    // nothing.
                    when (it) {
                        DialogButton.Yes -> deleteMemoriesImages(event)
                        else -> {}
                    }
                }.addToBag(disposeBag)
    }

    private fun deleteMemoriesImages(event: MemoriesDeleteCell.UIMemoriesDeleteEvent) {
        // The memories record is found from the currently selected day. The event supplies only
        // the image id. If the day has no record, the error is logged and no request is sent.
        val memoriesId = PeepRealmQueryBuilder(peeper.realm).queryMemoriesId(selectedDay.get())
        if (memoriesId != null) {
            Logger.debug("request to delete memories image with day : ${selectedDay.get()}")
            peeper.request(DeleteMemoriesImagesRequest(memoriesId, event.imageId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        // Once the server request completes, the selection is reset after 100 ms
                        // to the latest daily memory. That also posts a new SelectedDayEvent.
                        runDelayed(100L) {
                            updateDayFromLatest()
                        }
                    }
                    .subscribe()
                    .addToBag(disposeBag)
        } else {
            Logger.error("request to delete memories image failed!!. memory id of selected day does not exist!!")
        }
    }

    private fun publishDayEvent(event: MemoriesCalendarDayCell.UIDaySelectedEvent) {
        Logger.debug(DEBUG_TAG, "publishDayEvent selectedDay ${formatDate(event.dayTimeMills)}")
        // The tapped time is turned into a day key. Setting it swaps the gallery query to that
        // day.
        val selectedLastDay = formatDate(event.dayTimeMills)
        this.selectedDay.set(selectedLastDay)

        val peepRealmMemoryMeta = PeepRealmQueryBuilder(peeper.realm)
                .queryMemoriesDailyMeta(selectedLastDay)
        // The info cell is told to change only when realm holds metadata for the tapped day.
        // Otherwise it keeps what it showed before.
        if (peepRealmMemoryMeta != null) {
            bus.postEvent(MemoriesInfoCell.UIChangeMonthEvent(peepRealmMemoryMeta))
        }
    }

    private fun publishMonthEvent(event: MemoriesPagerFragment.UIMonthSelectedEvent) {
        Logger.debug(DEBUG_TAG, "publishMonthEvent selectedMonth ${event.date}")

        // A month page change updates only the titles: the title view model, the title cell event
        // and titleMonth. selectedMonth is not changed, so the list is not rebuilt here.
        val monthYear = MemoriesTitleView.UIModel(getString(R.string.Memories_TopTitle), formatDate(event.timeMills, createMonthFormat()), titleOffset)
        bus.postEvent(monthYear)
        bus.postEvent(MemoriesCalendarTitleCell.UIChangeMonthEvent(formatDate(event.timeMills, createMonthFormat())))
        // Because titleMonth is the same field instance given to every title cell, this set also
        // reaches a title cell that is bound again later.
        titleMonth.set(formatMonthYear(event.timeMills))
    }

    override fun onResume() {
        // This request runs on every resume, and its result is not used here. The subscription is
        // tied to disposeBag.
        super.onResume()
        // request memories from the account's creation month up to the current month
        peeper.request(GetMemoriesRequest(formatDate(peeper.createdAt, createMonthFormat()), todayMonthKey))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
                .addToBag(disposeBag)
    }
}
