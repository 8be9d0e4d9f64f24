/*
 * Binds one chat room row of the chat tab from Realm. It looks up the room by roomId, takes the
 * other user relative to the signed-in uid, and reads the room's last message and the optional
 * image. These go onto the row's data binding along with an unread badge. The click subscription
 * goes into the bag that bind receives, so it lives only as long as that bag.
 */
package co.alnoto.peeper.controller.chatcell

import android.view.View
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.databinding.ChatRoomItemBinding
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import com.jakewharton.rxbinding2.view.RxView

/**
 * One chat room in the chat tab: the other user, the room's photo and its last message. A tap
 * opens the photo viewer on that photo with the room's chat selected.
 */
class ChatTabContentCell(
        private val fragment: PeepFragment,
        private val roomId: String,
        private val imageId: String?
) : PeepListItem(layoutId, DefaultId(roomId)) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ChatRoomItemBinding
        val query = PeepRealmQueryBuilder(fragment.peeper.realm)
        // If the room is not found in Realm, bind returns before setting anything or subscribing
        // to clicks.
        val room = query.getChatRoom(roomId) ?: return
        // A null signed-in uid is passed as an empty string. A null senderId leaves the header
        // without a user and makes taps do nothing.
        val senderId = room.getSender(fragment.peeper.uid ?: "")?.id

        binding.setChatRoom(room)
        binding.setChatMessage(query.getChatMessage(room.lastChatId))
        binding.setHeaderModel(senderId?.let { fragment.peep.getUserOrNull(it) })
        binding.setRoomModel(imageId?.let { fragment.peep.getImage(it) })
        binding.badgeText.text = room.unreadCount.toString()
        // The badge shows only for a positive count: unreadCount 3 shows "3", while 0 hides the
        // badge.
        binding.badgeLayout.visibility = if (room.unreadCount > 0) View.VISIBLE else View.GONE
        // Applies the pending binding values right away instead of waiting for the next frame.
        binding.executePendingBindings()

        RxView.clicks(binding.root).subscribe {
            // The viewer opens only when both the other user and the photo are known, with a
            // one-photo list starting at index 0.
            if (senderId != null && imageId != null) {
                fragment.startActivity(NewPhotoViewerActivity.newIntent(
                        fragment.peepActivity, senderId, arrayListOf(imageId), 0, selectedChatRoomId = roomId))
            }
        }.addToBag(disposeBag)
    }

    companion object {
        val layoutId = R.layout.item_chatroom
        fun cellStyle() = RxRecyclerCellStyle(layoutId)
    }
}
