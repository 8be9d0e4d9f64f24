/*
 * Binds a fixed placeholder image and message into a single list cell, so what it shows never
 * depends on any data.
 */
package co.alnoto.peeper.controller.award

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.databinding.AwardEmptyBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle

class AwardEmptyItem(private val fragment: PeepFragment) : PeepListItem(layoutRes, DefaultId("")) {
    companion object {
        /**
         * The private setter keeps the layout fixed from outside, and createItem builds its cell
         * style from this same layout, so the item and the style always agree.
         */
        var layoutRes = R.layout.item_award_history_empty
            private set
        fun createItem() = RxRecyclerCellStyle(layoutRes)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        (item.binding as? AwardEmptyBinding)?.let {
            it.emptyImage.setImageResource(R.drawable.nophoto)
            it.emptyText.text = fragment.getString(R.string.Award_History_Empty_Message)
        }
    }

}
