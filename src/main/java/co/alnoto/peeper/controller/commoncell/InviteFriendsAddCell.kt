/*
 * Binds a user row whose avatar tap publishes UIProfileTapped on the relay. FriendsFinderCell
 * listens on the same relay and hides the keyboard when this event arrives. viewType is exposed
 * through count and defaults to 0.
 */
package co.alnoto.peeper.controller.commoncell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.InviteFriendsAddBinding
import co.alnoto.peeper.model.UserId
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.subjects.PublishSubject

class InviteFriendsAddCell(
    private val uid: UserId,
    private val relay: PublishSubject<PeepUiEvent>? = null,
    private val viewType: Int = 0
) : PeepListItem(layoutId, uid) {

    /**
     * Overrides count with viewType, so a caller that builds the cell without passing viewType
     * gets 0.
     */
    override val count: Int
        get() = viewType

    companion object {
        var layoutId = R.layout.item_invite_friends_add

        fun createCell() = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as InviteFriendsAddBinding

        val userId = item.cell.peepId.id
        binding.setPeep(peep)
        binding.setUser(peeper.getUser(userId))

        RxView.clicks(binding.avatar)
            .subscribe {
                // Sends the constructor uid, not the id read from item.cell. Nothing is sent when
                // relay is null or relay.hasComplete() is true.
                relay?.takeIf { target -> !target.hasComplete() }?.onNext(UIProfileTapped(uid))
            }.addToBag(disposeBag)
    }

    /**
     * FriendsFinderCell matches this event by type, so renaming or moving it also affects that
     * listener.
     */
    data class UIProfileTapped(val uid: UserId) : PeepUiEvent
}
