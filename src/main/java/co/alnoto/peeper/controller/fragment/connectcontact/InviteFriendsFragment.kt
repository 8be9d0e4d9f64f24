/*
 * Shows the user's peepings as friend cells, or a single empty cell with a button when there are
 * none. Both that button and the action bar's right button open the invite screen. onViewCreated
 * sets the title and icon, requests the peepings cursor from the server, and routes empty-cell
 * taps from the events subject. runOnce shows the guide, and a confirm tap on the guide popup
 * posts a confirm event for the Peeping guide type on the bus.
 */
package co.alnoto.peeper.controller.fragment.connectcontact

import android.os.Bundle
import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.controller.commoncell.EmptyCell
import co.alnoto.peeper.controller.commoncell.FriendCell
import co.alnoto.peeper.controller.guidepopup.GuidePopupButtonItem
import co.alnoto.peeper.model.UITapConfirm
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.CursorRequest
import co.alnoto.peeper.model.server.CursorType
import co.alnoto.peeper.actionbarlist.FullListWithActionbarFragment
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.unwrap
import co.alnoto.peeper.ui2.mapNotNull
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class InviteFriendsFragment : FullListWithActionbarFragment() {

    companion object InviteFriendsCompanion {
        fun newInstance(): InviteFriendsFragment = InviteFriendsFragment()
    }

    /**
     * Only the empty cell receives this subject; friend cells get the fragment itself instead.
     */
    private val events = PublishSubject.create<PeepUiEvent>()

    override fun sourceObservable(): Observable<List<PeepListItem>> {
        // Each emission of peeping IDs rebuilds the whole list: one FriendCell per ID, or one
        // EmptyCell for an empty list.
        return peep.peepingList.observeIds().unwrap().map { peepings ->
            if (peepings.size > 0) {
                peepings.map {FriendCell(this, UserId(it)) }
            } else { listOf(EmptyCell(image=R.drawable.peeper_empty, message= R.string.Empty_NoPeepings_Main,
                    subText = R.string.Empty_NoPeepings_Sub, actionText = R.string.Empty_NoPeepings_Button,
                    events = events)) }
        }
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        return listOf(FriendCell.createCell(), EmptyCell.cellStyle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.Guide_Popup_Peeping_Title))
        setRightButton(null, icon = R.drawable.add_f)

        // Asks the server for the peepings cursor; the list fills in as peepingList emits new IDs.
        peeper.request(CursorRequest(peeper, CursorType.peepings))

        events.mapNotNull { it as? EmptyCell.TextTappedEvent }
                .subscribe { openInviteScreen() }
                .addToBag(disposeBag)
    }

    override fun runOnce() {
        super.runOnce()

        showGuide()
        // Every bus event is checked, but only TapConfirm is acted on; the subscription ends with
        // disposeBag.
        bus.asObservable().subscribe {
            when (it) {
                is GuidePopupButtonItem.TapConfirm -> bus.post(UITapConfirm(GuideFragment.GuideType.Peeping))
            }
        }.addToBag(disposeBag)
    }

    override fun onRightClick(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        // Each click on the right button opens the invite screen again.
        observableClicks.subscribe { openInviteScreen() }.addToBag(disposeBag)
    }

    fun openInviteScreen() {
        // The empty-cell button and the right button both end up here.
        goToFragment(FragmentRouter.createFragment(FragmentRouter.FragmentType.InviteFriend, "FriendsList"),
                TransitionAnimations.horizontalTransitions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
