/*
 * Binds a selectable user row. A tap anywhere on the row publishes UISelectEvent with the string
 * id read from the cell item, so a listener on the shared relay learns which user was picked.
 */
package co.alnoto.peeper.controller.commoncell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.FriendSelectItemBinding
import co.alnoto.peeper.model.UserId
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.subjects.PublishSubject

class FriendSelectCell(
    uid: UserId,
    private val selectRelay: PublishSubject<PeepUiEvent>?
) : PeepListItem(layoutId, uid) {

    companion object {
        var layoutId = R.layout.item_friend_select

        fun createCell() = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as FriendSelectItemBinding
        val userId = item.cell.peepId.id
        binding.setUser(peeper.getUser(userId))
        RxView.clicks(binding.root)
            .subscribe {
                // Nothing is sent when selectRelay is null or has already completed, and each tap
                // emits again, so repeated taps reach the listener as duplicates.
                selectRelay?.takeIf { relay -> !relay.hasComplete() }?.onNext(UISelectEvent(userId))
            }
            .addToBag(disposeBag)
    }

    /**
     * Carries the raw id string, not a UserId.
     */
    data class UISelectEvent(val uid: String) : PeepUiEvent
}
