/*
 * Shows one text row in a picker list and reports taps on it as a TappedItem carrying the row's
 * adapter position and pickerId. When hidden is true, the text is gone and no tap subscription is
 * made. Otherwise the click subscription lives in disposeBag and ends with it.
 */
package co.alnoto.peeper.controller.share.picker

import android.support.annotation.LayoutRes
import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.ListPickerItemBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.actionbarlist.PeepListItem
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.subjects.Subject

class ListPickerCell(
        val pickerId: Int,
        private val displayValue: String,
        val tapSubject: Subject<PeepUiEvent>? = null,
        private val hidden: Boolean = false
) : PeepListItem(layoutRes, DefaultId("")) {


    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ListPickerItemBinding

        if (hidden) {
            binding.textView.visibility = View.GONE
        } else {
            // Visibility is set on both branches, so a view last bound to a hidden cell is shown
            // again.
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = displayValue

            RxView.clicks(binding.root).subscribe {
                // Only emit while someone is listening
                val subject = tapSubject?.takeIf { it.hasObservers() } ?: return@subscribe

                // adapterPosition is read when the tap happens, not when the cell is bound.
                subject.onNext(TappedItem(item.adapterPosition, pickerId))
            }.addToBag(disposeBag)
        }
    }

    /**
     * As a data class, two events are equal only when both position and value match.
     */
    data class TappedItem(val position: Int, private val value: Int): PeepUiEvent


    companion object {
        @LayoutRes
        var layoutRes = R.layout.item_list_picker
            private set
        val factory: RxRecyclerCellStyle
            get() = RxRecyclerCellStyle(layoutRes)
    }
}
