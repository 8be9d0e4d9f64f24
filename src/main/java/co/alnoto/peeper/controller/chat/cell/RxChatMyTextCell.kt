/*
 * Renders one of the current user's own text messages in the chat list. bind casts the recycled
 * binding to the outgoing-message layout, fills it with the chat and its sender's user, and posts
 * a TappedChatMessageProfile event when the profile image is tapped. The companion keeps the item
 * and its RxRecyclerCellStyle on the same chat_message_me layout id.
 */
package co.alnoto.peeper.controller.chat.cell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.databinding.ChatMessageMeBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.PeepRealmChat
import com.jakewharton.rxbinding2.view.RxView

data class RxChatMyTextCell(
        private val fragment: BaseListFragment,
        private val chat: PeepRealmChat
) : PeepListItem(getLayoutId(), DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding: ChatMessageMeBinding = item.binding as ChatMessageMeBinding
        // The subscription goes into the caller's bag, which then owns its disposal.
        RxView.clicks(binding.profileImage).subscribe {
            eventBus.postEvent(RxPhotoViewerByUserActivity.TappedChatMessageProfile(
                    RxPhotoViewerByUserActivity.ChatMessageType2.MyText,
                    chat.sender?.id ?: ""
            ))
        }.addTo(disposeBag)
        binding.setChat(chat)
        // Requires a sender: the !! throws a NullPointerException when sender is null, while the
        // tap handler above falls back to an empty id.
        binding.user = peep.getUser(chat.sender?.id!!)
    }

    companion object {
        private var layoutId = R.layout.chat_message_me
        fun getLayoutId(): Int {
            return RxChatMyTextCell.layoutId
        }

        fun createCell(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }

}
