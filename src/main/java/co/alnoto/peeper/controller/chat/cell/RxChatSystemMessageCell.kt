/*
 * Renders a system message in the chat list. Only the message id is stored in the item, and bind
 * looks up the message through a PeepRealmQueryBuilder over peeper.realm each time the cell is
 * bound.
 */
package co.alnoto.peeper.controller.chat.cell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.ChatMessageSystemBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.PeepRealmQueryBuilder

data class RxChatSystemMessageCell(
        private val fragment: BaseListFragment,
        private val chatId: Long?
) : PeepListItem(getLayoutId(), DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding: ChatMessageSystemBinding = item.binding as ChatMessageSystemBinding
        val realmQueryBuilder: PeepRealmQueryBuilder = PeepRealmQueryBuilder(peeper.realm)
        // A null chatId is passed as -1, so the lookup always receives a Long. The query runs on
        // every bind, so the cell shows whatever the realm holds at that moment.
        binding.chatMessage = realmQueryBuilder.getChatMessage(chatId ?: -1)
    }

    companion object {
        private var layoutId = R.layout.chat_message_system
        fun getLayoutId(): Int {
            return RxChatSystemMessageCell.layoutId
        }

        fun createCell(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }

}
