/*
 * Binds an invite row whose button label is the textId given at construction and whose tap pushes
 * the invite-friend fragment with horizontal transitions. The click subscription is added to the
 * caller's SubscriptionBag. The companion keeps one layout id for both the PeepListItem
 * constructor and createHolder.
 */
package co.alnoto.peeper.controller.home.cell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.databinding.ItemHomeContentInviteNewBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView

/**
 * textId serves both as the button text and, wrapped in DefaultId, as the item's id, so two invite
 * cells with the same text get their ids from the same string.
 */
data class RxHomeInviteCell(
    private val fragment: BaseListFragment,
    private val textId: String
) : PeepListItem(getLayoutId(), DefaultId(textId)) {


    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {

        (item.binding as ItemHomeContentInviteNewBinding).apply {

            inviteButton.text = textId
            RxView.clicks(inviteButton)
                .subscribe {
                    fragment.goToFragment(
                        FragmentRouter.createFragment(
                            FragmentRouter.FragmentType.InviteFriend, "Home"
                        ),
                        TransitionAnimations.horizontalTransitions
                    )
                }
                .addTo(disposeBag)
        }
    }

    companion object Factory {
        private var layoutId = R.layout.item_home_content_invite_new

        fun getLayoutId() = layoutId

        fun createHolder() = RxRecyclerCellStyle(
            getLayoutId()
        )
    }
}
