/*
 * Shows one string resource in the description view of a guide popup row. The text is set on every
 * bind from the id given at construction. createItem builds a cell style for the same layout that
 * the item passes to its superclass.
 */
package co.alnoto.peeper.controller.guidepopup

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.GuidePopupDescriptionBinding
import co.alnoto.peeper.model.DefaultId

class GuidePopupDescriptionItem(private val textId: Int) : PeepListItem(GuidePopupDescriptionItem.getLayoutId(), DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)

        val binding = item.binding as GuidePopupDescriptionBinding

        // textId must be a string resource id, because setText with an Int looks it up as a
        // resource.
        binding.descriptionText.setText(textId)
    }

    companion object {
        private var layoutId = R.layout.item_guide_popup_description

        fun getLayoutId(): Int {
            return layoutId
        }

        fun createItem(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }
}
