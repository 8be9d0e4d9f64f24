/*
 * A title cell for the diary section that shows the selected day as a full-style localized date.
 * It reads days from the selectedDay stream given at construction and skips empty strings. Each
 * day is converted with parseTime into epoch milliseconds and formatted with the default locale.
 * Both subscriptions go into the disposal bag passed to bind.
 */
package co.alnoto.peeper.controller.calendar

import android.support.annotation.LayoutRes
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.ItemMemoriesDaiaryTitleCellBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.parseTime
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.text.DateFormat
import java.util.Date

class MemoriesDaiaryTitleCell(private val selectedDay: Observable<String>) : PeepListItem(MemoriesDaiaryTitleCell.layoutId, DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ItemMemoriesDaiaryTitleCellBinding
        item.reset()
        RxView.clicks(binding.editButton).subscribe {
            // Edit button clicks are currently ignored
        }.addTo(disposeBag)

        selectedDay
                .filter { it.isNotEmpty() }
                .subscribe {
                    // A new FULL-style formatter is created for each emission, so it follows the
                    // default locale current at that moment.
                    val format = DateFormat.getDateInstance(DateFormat.FULL)
                    val timeMills = parseTime(it)
                    val text = format.format(Date(timeMills))
                    binding.titleText.text = text
                }.addTo(disposeBag)
    }

    companion object {
        @LayoutRes
        var layoutId: Int = R.layout.item_memories_daiary_title_cell

        /**
         * 公開するのはレイアウトIDだけ
         */
        fun createBindingModel() = RxRecyclerCellStyle(layoutId)
    }

    override fun toString(): String {
        return "MemoriesDaiaryTitleCell(selectedDay=$selectedDay)"
    }

    /**
     * Cells compare and hash by the selectedDay stream alone, since it is their only state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemoriesDaiaryTitleCell) return false
        if (selectedDay != other.selectedDay) return false
        return true
    }

    override fun hashCode(): Int {
        return selectedDay.hashCode()
    }

}
