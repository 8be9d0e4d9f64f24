/*
 * Renders a fixed promotional event cell in the charge list. Bind highlights two key strings in
 * different colours, sets an info line and joins three more strings into one multi-line block. The
 * fragment is held only to resolve those strings.
 */
package co.alnoto.peeper.controller.charge

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.ItemChargeFeedsEventBinding
import co.alnoto.peeper.highlightStringRes
import co.alnoto.peeper.model.DefaultId

class ChargeEventItem(private val fragment: PeepFragment) : PeepListItem(layoutId, DefaultId("")) {

    companion object {
        val layoutId = R.layout.item_charge_feeds_event

        fun newItem(): RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)

        val binding = item.binding as? ItemChargeFeedsEventBinding ?: return

        // Each highlight call takes a colour, the key string resource and a flag; the two lines
        // pass opposite flag values.
        binding.chargeFeedsText01.highlightStringRes(R.color.Common_Peeper, R.string.ChargeFeeds_Event_Text01_Key, true)
        binding.chargeFeedsText02.highlightStringRes(R.color.ChargeFeeds_Gray, R.string.ChargeFeeds_Event_Text02_Key, false)
        binding.chargeFeedsText02Info.setText(R.string.ChargeFeeds_Event_Text06)
        // The three strings are joined with newlines so they appear as one block in a single view.
        binding.chargeFeedsText03.text = (fragment.getString(R.string.ChargeFeeds_Event_Text03) + "\n" + fragment.getString(R.string.ChargeFeeds_Event_Text04) + "\n" + fragment.getString(R.string.ChargeFeeds_Event_Text05))


    }
}
