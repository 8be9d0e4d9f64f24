/*
 * Binds a list section header from a title string and a divider flag. The title is also the row's
 * id, so two sections with the same title share an id.
 */
package co.alnoto.peeper.controller.commoncell

import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.CommonSectionBinding
import co.alnoto.peeper.model.DefaultId

/**
 * A section title in a list, with a divider line above it unless showDivider is false.
 */
class CommonSectionCell(
        private val title: String,
        private val showDivider: Boolean = true
) : PeepListItem(layoutId, DefaultId(title)) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as CommonSectionBinding
        binding.titleText.text = title
        // GONE rather than INVISIBLE, so a hidden divider takes no space.
        binding.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    companion object {
        val layoutId = R.layout.item_common_section
        fun cellStyle() = RxRecyclerCellStyle(layoutId)
    }
}
