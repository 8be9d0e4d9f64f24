/*
 * Binds a contact invite row. The contact is fetched by contactId converted to Int, and a tap on
 * the invite area publishes UIInviteContact. Unlike the user cells, the id used here comes from
 * the constructor rather than from item.cell.
 */
package co.alnoto.peeper.controller.commoncell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.ItemPeepContentInviteBinding
import co.alnoto.peeper.model.ContactId
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.subjects.PublishSubject

class InviteContactCell(
    private val contactId: ContactId,
    private val relay: PublishSubject<PeepUiEvent>?
) : PeepListItem(layoutId, contactId) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {

        val binding = item.binding as ItemPeepContentInviteBinding
        binding.setContact(peep.getContact(contactId.id.toInt()))

        // Only inviteLayout reacts to clicks. Nothing is sent when relay is null or relay.hasComplete() is
        // true.
        RxView.clicks(binding.inviteLayout)
            .subscribe {
                relay?.takeIf { target -> !target.hasComplete() }?.onNext(UIInviteContact(contactId))
            }.addToBag(disposeBag)
    }

    companion object {
        /**
         * Read by the constructor and by createCell, so both use whatever value it holds when a
         * cell or style is built.
         */
        var layoutId = R.layout.item_peep_content_invite
        fun createCell() = RxRecyclerCellStyle(layoutId)
    }

    /**
     * The whole ContactId is sent, not just its id.
     */
    data class UIInviteContact(val contactId: ContactId) : PeepUiEvent
}
