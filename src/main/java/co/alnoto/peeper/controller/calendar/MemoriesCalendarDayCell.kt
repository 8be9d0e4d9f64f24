/*
 * A calendar grid cell for one day that binds its UIModel into the layout and keeps three
 * subscriptions in the disposal bag passed to bind. A click on the root posts a day-selected event
 * to the event bus when the cell is flagged as having items, and shows a toast otherwise. A Realm
 * query stream sets that flag from whether any daily memories exist for the cell's date. The
 * shared selectedDay value drives the root's selected state, and both streams match on formatDate
 * of dayTimeMills.
 */
package co.alnoto.peeper.controller.calendar

import android.databinding.BaseObservable
import android.support.annotation.LayoutRes
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.common.view.HadItemLinearLayout
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.ItemMemoriesCalendarDayCellBinding
import co.alnoto.peeper.formatDate
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView

class MemoriesCalendarDayCell(val uiModel: MemoriesCalendarDayCell.UIModel,
                              private val selectedDay: ObservableValue2<String>) : RxMemoriesCalendarBaseCell(layoutId) {
    /**
     * Assigned in bind before any subscription is made, and the click and stream callbacks read it
     * afterwards.
     */
    private lateinit var bindee: ItemMemoriesCalendarDayCellBinding

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        bindee = item.binding as ItemMemoriesCalendarDayCellBinding
        bindee.setDay(uiModel)

        RxView.clicks(bindee.root).subscribe {
            // clickEventもここで処理してる
            if (bindee.root.findViewById<HadItemLinearLayout>(ViewIds.Id.cellRoot).isHadItem && uiModel.day != "") {
                eventBus.post(UIDaySelectedEvent(day = uiModel.day, dayTimeMills = uiModel.dayTimeMills))
            } else
                ToastHelper.showToast(resId = R.string.Memories_NoImageToast)
        }.addTo(disposeBag)

        PeepRealmQueryBuilder(peeper.realm)
                .observeMemoriesDaily(formatDate(uiModel.dayTimeMills)).map { it.size > 0 }
                .subscribe {
                    bindee.root.findViewById<HadItemLinearLayout>(ViewIds.Id.cellRoot).isHadItem = it
                    // 消されたImageのdayをunselect
                    if (!it) {
                        bindee.root.isSelected = false
                    }
                }.addTo(disposeBag)

        // Each emission of the selected day is compared with this cell's own formatted date, so
        // selecting another day turns this cell's selection off.
        selectedDay.asObservable().map { it == formatDate(uiModel.dayTimeMills) }
                .subscribe {
                    bindee.root.isSelected = it
                    // When this cell becomes selected while the query for the last daily memory
                    // returns null, the item flag is forced on and the drawable state is refreshed
                    // so the view redraws with it.
                    if (it && PeepRealmQueryBuilder(peeper.realm).queryMemoriesLastDaily() == null) {
                        bindee.root.findViewById<HadItemLinearLayout>(ViewIds.Id.cellRoot).isHadItem = true
                        bindee.root.findViewById<HadItemLinearLayout>(ViewIds.Id.cellRoot).refreshDrawableState()
                    }
                }.addTo(disposeBag)
    }

    companion object {
        @LayoutRes
        var layoutId: Int = R.layout.item_memories_calendar_day_cell

        /**
         * 公開するのはレイアウトIDだけ
         */
        fun createBindingModel() = RxRecyclerCellStyle(layoutId)
    }

    override fun toString(): String {
        return "MemoriesCalendarDayCell(uiModel=$uiModel, selectedDay=$selectedDay)"
    }

    /**
     * Cells compare by uiModel and by the selectedDay holder, and hashCode combines the same two
     * fields with factor 31 so equal cells hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemoriesCalendarDayCell) return false
        if (uiModel != other.uiModel) return false
        if (selectedDay != other.selectedDay) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uiModel.hashCode()
        result = 31 * result + selectedDay.hashCode()
        return result
    }

    data class UIModel(val day: String = "", val dayTimeMills: Long = 0) : BaseObservable()

    data class UIDaySelectedEvent(val day: String, val dayTimeMills: Long, val selected: Boolean = true) : PeepUiEvent

    data class UISelectedLastDayEvent(val day: String, val timeMills: Long) : PeepUiEvent
}
