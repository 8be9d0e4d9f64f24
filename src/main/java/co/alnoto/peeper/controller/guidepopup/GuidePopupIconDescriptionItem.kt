/*
 * Fills a guide popup row with an icon, a title and a description from three resource ids held by
 * the item. bind writes all three on each call, so a reused cell shows this item's values and not
 * earlier ones.
 */
package co.alnoto.peeper.controller.guidepopup

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.ItemGuidePopupIconDescriptionBinding
import co.alnoto.peeper.model.DefaultId

class GuidePopupIconDescriptionItem(
    private val iconId: Int,
    private val titleId: Int,
    private val subtitleId: Int
) : PeepListItem(
    GuidePopupIconDescriptionItem.getLayoutId(),
    DefaultId("")
) {
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)

        // Throws ClassCastException if the cell's binding is of another type.
        val binding = item.binding as ItemGuidePopupIconDescriptionBinding
        binding.icon.setImageResource(iconId)
        binding.title.setText(titleId)
        // subtitleId fills the view named description.
        binding.description.setText(subtitleId)
    }

    companion object {
        private var layoutId =
            R.layout.item_guide_popup_icon_description

        fun getLayoutId(): Int {
            return layoutId
        }

        fun createItem(): RxRecyclerCellStyle{
            return RxRecyclerCellStyle(getLayoutId())
        }
    }
}
