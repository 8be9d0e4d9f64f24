/*
 * Renders a text message from another user. bind casts the recycled binding to the
 * incoming-message layout, sets the chat and the sender's user on it and registers profile-image
 * gestures in the caller's SubscriptionBag. A tap posts TappedChatMessageProfile and a long press
 * posts DirectShareImageEvent.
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
import co.alnoto.peeper.databinding.ChatMessageOtherBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.PeepRealmChat
import com.jakewharton.rxbinding2.view.RxView

data class RxChatOtherTextCell(
        private val fragment: BaseListFragment,
        private val chat: PeepRealmChat
) : PeepListItem(getLayoutId(), DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding: ChatMessageOtherBinding = item.binding as ChatMessageOtherBinding
        RxView.clicks(binding.profileImage).subscribe {
            eventBus.postEvent(RxPhotoViewerByUserActivity.TappedChatMessageProfile(
                    RxPhotoViewerByUserActivity.ChatMessageType2.OtherText,
                    chat.sender?.id ?: ""
            ))
        }.addTo(disposeBag)

        binding.chatMessage = chat
        // The !! makes a missing sender throw here, even though the tap handler tolerates it with
        // an empty id.
        binding.item = peep.getUser(chat.sender?.id!!)

        // If getUser yields null, no long-press handler is attached, so a long press on that
        // avatar does nothing.
        binding.item?.let { viewModel ->
            RxView.longClicks(binding.profileImage).subscribe {
                eventBus.postEvent(RxPhotoViewerByUserActivity.DirectShareImageEvent(viewModel.userId))
            }.addTo(disposeBag)
        }
    }

    companion object {
        private var layoutId = R.layout.chat_message_other
        fun getLayoutId(): Int {
            return RxChatOtherTextCell.layoutId
        }

        fun createCell(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }

}
