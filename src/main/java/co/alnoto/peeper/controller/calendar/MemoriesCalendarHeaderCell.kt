/*
 * A static header cell for the memories calendar that writes only its UIModel's dayHeader text
 * into the layout binding. It sets up no subscriptions, so the disposal bag is only handed on to
 * the base class.
 */
package co.alnoto.peeper.controller.calendar

import android.databinding.BaseObservable
import android.support.annotation.LayoutRes
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.databinding.ItemMemoriesCalendarHeaderCellBinding
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle

class MemoriesCalendarHeaderCell(private val uiModel: MemoriesCalendarHeaderCell.UIModel) : RxMemoriesCalendarBaseCell(layoutId) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        val binding = item.binding as ItemMemoriesCalendarHeaderCellBinding
        binding.setHeader(uiModel)
    }

    /**
     * layoutId is read when createBindingModel is called, so the style and the cell use the same
     * layout.
     */
    companion object {
        @LayoutRes
        var layoutId: Int = R.layout.item_memories_calendar_header_cell

        /**
         * 公開するのはレイアウトIDだけ
         */
        fun createBindingModel() = RxRecyclerCellStyle(layoutId)
    }

    data class UIModel(val dayHeader: String) : BaseObservable()
}
