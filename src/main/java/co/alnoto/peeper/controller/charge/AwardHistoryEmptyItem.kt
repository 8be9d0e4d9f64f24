/*
 * Binds the placeholder list cell shown when the award history has no entries, filling it with a
 * fixed image and a fixed message.
 */
package co.alnoto.peeper.controller.charge

import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.AwardEmptyBinding

class AwardHistoryEmptyItem protected constructor() : PeepListItem(0, DefaultId(""), 0) {

    companion object {
        val layoutId = R.layout.item_award_history_empty

        fun newItem(): RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)

        // The safe cast leaves a cell with any other binding type untouched instead of throwing.
        val binding = item.binding as? AwardEmptyBinding
        if(binding != null) {

            binding.emptyImage.setImageResource(R.drawable.nophoto)

            binding.emptyText.setText(R.string.ChargeFeeds_Empty_Message)

        }
    }
}
