/*
 * Binds a friend row whose user is looked up by the id stored on the recycled cell item. A long
 * press on the avatar opens the camera for that user and pops the hosting fragment, but only for
 * an accepted friend whose userId differs from peeper.uid.
 */
package co.alnoto.peeper.controller.commoncell

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.databinding.FriendsItemBinding
import co.alnoto.peeper.http.model.FriendState
import co.alnoto.peeper.model.UserId
import com.jakewharton.rxbinding2.view.RxView

class FriendCell(
    val fragment: PeepFragment,
    uid: UserId
) : PeepListItem(layoutId, uid) {

    companion object {
        var layoutId = R.layout.item_friends

        fun createCell() = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        // The cast throws ClassCastException if the item was inflated from a layout other than the
        // one matching FriendsItemBinding.
        val binding = item.binding as FriendsItemBinding
        val userId = item.cell.peepId.id
        binding.setPeep(peep)
        binding.user = peeper.getUser(userId)

        // When getUser gives null, or the friend state is not Accepted, the avatar gets no
        // long-press handler for this bind.
        binding.user?.let { user ->
            if ((user.userId != peeper.uid) &&
                FriendState.fromValue(user.friend.get()) == FriendState.Accepted) {
                RxView.longClicks(binding.avatarView).subscribe {
                    val activity = fragment.activity
                    CameraActivity.startWithUser(activity, binding.user)
                    fragment.popFragment()
                }.addToBag(disposeBag)
            }
        }
    }
}
