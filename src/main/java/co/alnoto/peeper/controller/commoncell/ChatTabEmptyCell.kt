/*
 * Binds a placeholder row from a drawable and a string resource given by the caller. Nothing is
 * subscribed, so the dispose bag goes unused.
 */
package co.alnoto.peeper.controller.commoncell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.ItemChatTabEmptyBinding
import co.alnoto.peeper.model.DefaultId

/**
 * Shown in the chat tab when there is no room: an image and a line of text.
 */
class ChatTabEmptyCell(private val image: Int, private val text: Int) : PeepListItem(layoutId, DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ItemChatTabEmptyBinding
        // Both image and text are resource ids, and setText with an Int loads the string resource
        // rather than showing the number.
        binding.ivEmpty.setImageResource(image)
        binding.tvEmpty.setText(text)
    }

    companion object {
        val layoutId = R.layout.item_chat_tab_empty
        fun cellStyle() = RxRecyclerCellStyle(layoutId)
    }
}
