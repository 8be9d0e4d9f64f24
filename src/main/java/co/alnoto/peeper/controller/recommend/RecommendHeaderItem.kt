/*
 * Declares the header cell of the recommendation list, with its layout id and a factory for its
 * cell style.
 */
package co.alnoto.peeper.controller.recommend

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.model.DefaultId

class RecommendHeaderItem : PeepListItem(layoutId, DefaultId("")) {
    companion object {
        val layoutId = R.layout.item_recommend_header

        fun newItem(): RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }

    /**
     * Only delegates to the base binding, so no item data reaches this layout.
     */
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
    }
}
