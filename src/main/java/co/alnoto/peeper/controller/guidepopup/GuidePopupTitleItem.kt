/*
 * Binds a guide popup title row, showing an icon drawable and a title string from the two resource
 * ids stored in the item. createItem gives a cell style on the same layout that the item passes to
 * its superclass.
 */
package co.alnoto.peeper.controller.guidepopup

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.ItemGuidePopupTitleBinding
import co.alnoto.peeper.model.DefaultId

class GuidePopupTitleItem(
    private val iconId: Int,
    private val textId: Int
) : PeepListItem(GuidePopupTitleItem.getLayoutId(), DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)

        // Throws ClassCastException if the cell holds another binding type.
        val binding = item.binding as ItemGuidePopupTitleBinding

        binding.titleIcon.setImageResource(iconId)
        binding.title.setText(textId)
    }

    companion object {
        private var layoutId = R.layout.item_guide_popup_title

        fun getLayoutId(): Int {
            return layoutId
        }

        fun createItem(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }
}
