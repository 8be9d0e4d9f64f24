/*
 * A title cell that shows the calendar's month and year and keeps it in step with month changes
 * posted on the event bus. Binding resets the item, binds the UIModel, then subscribes to the bus
 * until the disposal bag is cleared. The month text lives in an ObservableField, so setting it
 * refreshes the bound view without rebinding.
 */
package co.alnoto.peeper.controller.calendar

import android.databinding.BaseObservable
import android.databinding.ObservableField
import android.support.annotation.LayoutRes
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.fragment.memories.MemoriesFragment
import co.alnoto.peeper.createMonthFormat
import co.alnoto.peeper.databinding.ItemMemoriesCalendarTitleBinding
import co.alnoto.peeper.formatMonthYear
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.parseTime
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle

class MemoriesCalendarTitleCell(val uiModel: MemoriesCalendarTitleCell.UIModel) : PeepListItem(layoutId, DefaultId("")) {

    companion object {
        @LayoutRes
        var layoutId: Int = R.layout.item_memories_calendar_title

        /**
         * 公開するのはレイアウトIDだけ
         */
        fun createBindingModel() = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        item.reset()
        val binding = item.binding as ItemMemoriesCalendarTitleBinding
        binding.setTitle(uiModel)
        // Only UIChangeMonthEvent is handled, and every other event is ignored. Its month string
        // is parsed with createMonthFormat and reformatted with formatMonthYear before being set.
        eventBus.asObservable().subscribe {
            when (it) {
                is UIChangeMonthEvent -> uiModel.month.set(formatMonthYear(parseTime(it.month, createMonthFormat())))
            }
        }.addTo(disposeBag)
    }

    override fun toString(): String {
        return "MemoriesCalendarTitleCell(uiModel=$uiModel)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemoriesCalendarTitleCell) return false
        if (uiModel != other.uiModel) return false
        return true
    }

    override fun hashCode(): Int {
        return uiModel.hashCode()
    }

    /**
     * Defaults to the month at construction time, so a cell created without arguments shows that
     * month until an event changes it.
     */
    data class UIModel(val month: ObservableField<String> =
                               ObservableField(formatMonthYear(System.currentTimeMillis()))) : BaseObservable()

    data class UIChangeMonthEvent(val month: String) : PeepUiEvent
}
