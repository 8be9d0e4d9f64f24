/*
 * Binds one friend row of the share list to the upload task's shared users. The check box reflects
 * whether uid is in task.sharedUsers, and a tap adds or removes uid there. The cell reads and
 * writes task.sharedUsers directly, so all rows bound to the same task work on that one list.
 */
package co.alnoto.peeper.controller.share2

import android.support.annotation.LayoutRes
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.databinding.ShareShowContentBinding
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.upload.UploadViewModel
import com.jakewharton.rxbinding2.view.RxView

/**
 * A friend the photo can be shown to. The check box shows whether the friend is among the task's
 * shared users, and a tap on the row adds or removes them.
 */
class ShareContentCell(
        private val uid: String,
        private val task: UploadViewModel
) : PeepListItem(layoutRes, UserId(uid)) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ShareShowContentBinding
        binding.setFriend(PeepListItem.peep.getUserOrNull(uid))
        // A null id list counts as not shared.
        binding.checkBox.isChecked = task.sharedUsers.getIds()?.contains(uid) ?: false

        RxView.clicks(binding.selectRow).subscribe {
            val selected = task.sharedUsers.getIds() ?: emptyList()
            // Works as a toggle. With ids [a, b], tapping b removes it, while tapping c sets [a,
            // b, c] as a new list.
            if (selected.contains(uid)) {
                task.sharedUsers.removeId(uid)
            } else {
                task.sharedUsers.setIdList(ArrayList(selected + uid))
            }
        }.addToBag(disposeBag)
    }

    companion object {
        @LayoutRes
        var layoutRes = R.layout.item_share_show_content
            private set
        val factory: RxRecyclerCellStyle
            get() = RxRecyclerCellStyle(layoutRes)
    }
}
