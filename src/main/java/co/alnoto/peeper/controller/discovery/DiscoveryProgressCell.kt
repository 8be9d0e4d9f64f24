/*
 * Shows a progress cell with no data and no click handling. bind only casts the binding, so
 * inflating it from a mismatched layout throws ClassCastException.
 */
package co.alnoto.peeper.controller.discovery

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.ItemDiscoveryProgressBinding
import co.alnoto.peeper.model.DefaultId
import java.text.ParseException

class DiscoveryProgressCell : PeepListItem(layoutId, DefaultId("")) {

    /**
     * state returns 0 for every progress cell, unlike the gallery cell's 1.
     */
    private val viewType = 0
    override val state get() = viewType

    @Throws(ParseException::class)
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        val bannerBinding = item.binding as ItemDiscoveryProgressBinding
    }

    companion object {
        val layoutId = R.layout.item_discovery_progress
        fun createCell(): RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }
}
