/*
 * Shows one notice of the open chat in its own layout, binding the message info to the row. The
 * cell takes the message's id as its item id.
 */
package co.alnoto.peeper.controller.chat.cell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.SystemMessageCellBinding
import co.alnoto.peeper.manager.ChattingMessageInfo

/**
 * A notice from the open chat itself (from the admin, or from a sender of unknown role).
 */
class OpenChattingSystemMessageCell(private val message: ChattingMessageInfo) : PeepListItem(layoutId, message.getMessageId()) {

    /**
     * Binds at once rather than on the next frame, so a reused row never shows the previous
     * notice's text.
     */
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as SystemMessageCellBinding
        binding.setItem(message)
        binding.executePendingBindings()
    }

    /**
     * The style from create() is registered with the adapter before such notices reach the list.
     */
    companion object {
        val layoutId = R.layout.open_chatting_system_message_cell
        fun create() = RxRecyclerCellStyle(layoutId)
    }
}
