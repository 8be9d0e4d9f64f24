/*
 * Shows one message of a live open chat, binding the whole message info to the row's layout. Its
 * item id is the message's own id.
 */
package co.alnoto.peeper.controller.chat.cell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.ChatMessageCellBinding
import co.alnoto.peeper.manager.ChattingMessageInfo

/**
 * A message in a live open chat: the sender's picture and name and the text.
 */
class OpenChattingMessageCell(private val message: ChattingMessageInfo) : PeepListItem(layoutId, message.getMessageId()) {

    /**
     * executePendingBindings writes the values into the views now, not on the next frame, so the
     * row is measured with its text.
     */
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ChatMessageCellBinding
        binding.setItem(message)
        binding.executePendingBindings()
    }

    /**
     * The list must register create()'s style before these cells arrive, since the layout id picks
     * the row.
     */
    companion object {
        val layoutId = R.layout.open_chatting_message_cell
        fun create() = RxRecyclerCellStyle(layoutId)
    }
}
