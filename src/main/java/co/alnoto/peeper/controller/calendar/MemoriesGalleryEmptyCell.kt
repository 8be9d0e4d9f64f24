/*
 * A placeholder row for a gallery with no images. bind only casts the binding and resets the item;
 * it subscribes to nothing, so the disposal bag is left untouched.
 */
package co.alnoto.peeper.controller.calendar

import android.databinding.ViewDataBinding
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.ItemMemoriesGalleryEmptyBinding
import co.alnoto.peeper.model.DefaultId

class MemoriesGalleryEmptyCell
    : PeepListItem(layoutId, DefaultId(""))
{

    override fun bind(item: CellAdapter.CellItem,
                      disposeBag: SubscriptionBag) {

        val binding = item.binding as ItemMemoriesGalleryEmptyBinding
        item.reset()

    }

    companion object {
        /**
         * The superclass constructor and newDescriptor both read this value, so the row and its
         * style use the same layout.
         */
        var layoutId = R.layout.item_memories_gallery_empty
        fun newDescriptor() = RxRecyclerCellStyle(layoutId)
    }


}
