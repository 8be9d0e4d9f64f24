/*
 * Header cell that only supplies its layout; with no bind override, the layout shows as inflated.
 */
package co.alnoto.peeper.controller.charge

import co.alnoto.peeper.R
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.model.DefaultId

class ChargeHeaderItem : PeepListItem(layoutId, DefaultId("")) {

    companion object {
        val layoutId = R.layout.item_charge_header

        fun newItem(): RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }
}
