package co.alnoto.peeper.controller.commoncell

import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.CellEmptyBinding
import co.alnoto.peeper.model.DefaultId
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.subjects.Subject

/**
 * Shown when a list has nothing to show: an image, a message, a sub text and an optional action
 * text. Tapping the action text sends TextTappedEvent(contactTag) to events. A resource of 0 or
 * null hides its view, so [loadingCell] shows an empty row while the list loads.
 */
class EmptyCell(
        private val image: Int,
        private val message: Int?,
        private val subText: Int?,
        private val actionText: Int? = null,
        private val contactTag: String? = null,
        private val events: Subject<PeepUiEvent>? = null
) : PeepListItem(layoutId, DefaultId(contactTag ?: "")) {

    data class TextTappedEvent(val cellId: String?) : PeepUiEvent

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as CellEmptyBinding

        binding.emptyImage.visibility = if (image == 0) View.GONE else View.VISIBLE
        if (image != 0) binding.emptyImage.setImageResource(image)
        binding.messageText.visibility = if (message == null) View.GONE else View.VISIBLE
        message?.let { binding.messageText.setText(it) }
        binding.subText.visibility = if (subText == null) View.GONE else View.VISIBLE
        subText?.let { binding.subText.setText(it) }
        binding.actionText.visibility = if (actionText == null) View.GONE else View.VISIBLE
        actionText?.let { binding.actionText.setText(it) }

        RxView.clicks(binding.actionText)
                .subscribe { events?.onNext(TextTappedEvent(contactTag)) }
                .addToBag(disposeBag)
    }

    override fun toString(): String {
        return "(${javaClass.name} $image, $message, $subText, $actionText, $contactTag)"
    }

    companion object {
        val layoutId = R.layout.cell_empty

        fun cellStyle() = RxRecyclerCellStyle(layoutId)

        fun loadingCell() = EmptyCell(0, null, null)
    }
}
