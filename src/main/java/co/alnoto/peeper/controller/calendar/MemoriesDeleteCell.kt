/*
 * A list row holding a single delete button; each click posts a UIMemoriesDeleteEvent carrying
 * DeleteMemoriesImagesRequest.ALL_IMAGE on eventBus, and the deletion itself is left to whatever
 * listens for that event. The click subscription is added to the bag passed into bind.
 */
package co.alnoto.peeper.controller.calendar

import android.databinding.ViewDataBinding
import android.widget.ImageButton
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.ItemMemoriesDeleteCellBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.server.memories.DeleteMemoriesImagesRequest
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer

class MemoriesDeleteCell
    : PeepListItem(layoutId, DefaultId("")) {

    data class UIMemoriesDeleteEvent(val imageId: String) : PeepUiEvent

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ItemMemoriesDeleteCellBinding
        item.reset()
        bindDeletButton(binding.deleteButton, disposeBag)
    }

    private fun bindDeletButton(button: ImageButton, disposeBag: SubscriptionBag) {
        RxView.clicks(button)
            .subscribe(DeleteAllConsumer)
            .addTo(disposeBag)
    }

    // Requests deletion of all memories images
    private object DeleteAllConsumer : Consumer<Any> {
        override fun accept(it: Any) {

            // Every click yields the same event, so repeated taps post repeated requests.
            eventBus.postEvent(UIMemoriesDeleteEvent(DeleteMemoriesImagesRequest.ALL_IMAGE))
        }
    }

    companion object {
        /**
         * The constructor and newDescriptor both read this value, so the row and its style use the
         * same layout.
         */
        var layoutId = R.layout.item_memories_delete_cell
        fun newDescriptor() = RxRecyclerCellStyle(layoutId)
    }
}
