/*
 * Declares an empty guide popup row. Its layout id is shared between the superclass constructor
 * and the cell style that createItem returns.
 */
package co.alnoto.peeper.controller.guidepopup

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.model.DefaultId

class GuidePopupEmptyItem : PeepListItem(GuidePopupEmptyItem.getLayoutId(), DefaultId("")) {
    /**
     * Only delegates to the superclass and sets no views, so it behaves as if bind were not
     * overridden.
     */
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
    }

    companion object {
        private var layoutId = R.layout.item_guide_popup_empty

        fun getLayoutId(): Int {
            return layoutId
        }

        fun createItem(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }
}
