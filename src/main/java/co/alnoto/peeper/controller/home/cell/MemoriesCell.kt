/*
 * Binds a user row in the home list that opens the Me screen on tap and reports taps on its icon
 * to a shared PublishSubject. bind sets the user on the data binding, then attaches row, avatar
 * and icon click handlers to the caller's disposeBag. Icon taps become MemoriesTappedEvent values
 * carrying the row's uid, for whoever subscribes to the emitter.
 */
package co.alnoto.peeper.controller.home.cell

import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.FragmentRouter.FragmentType
import co.alnoto.peeper.controller.bus.BottomTabVisibleEvent
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.databinding.HomeContentMeBinding
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter.CellItem
import co.alnoto.peeper.actionbarlist.PeepListItem

data class MemoriesCell(
    private var fragment: BaseListFragment,
    private var uid: String,
    private var visibleLine: Boolean,
    private var emitter: io.reactivex.subjects.PublishSubject<PeepUiEvent>
) : PeepListItem(layoutId, UserId(uid)) {

    override fun bind(item: CellItem, disposeBag: SubscriptionBag) {
        val view: HomeContentMeBinding = item.binding as HomeContentMeBinding
        // The handlers use the id from the bound item's cell rather than the uid property.
        val uid = item.cell.peepId.id
        view.user = peep.getUser(uid)

        com.jakewharton.rxbinding2.view.RxView.clicks(view.root).subscribe {
            fragment.goToFragment(
                FragmentRouter.createFragment(FragmentType.Me),
                TransitionAnimations.horizontalTransitions
            )
            // Navigation is followed by a BottomTabVisibleEvent with View.GONE, tagged with the
            // hosting activity's class name.
            eventBus.postEvent(BottomTabVisibleEvent(fragment.activity.javaClass.name, View.GONE))
        }.addTo(disposeBag)

        // Status is read once during bind, so the avatar opens the mini profile only if the user
        // was Normal at that moment.
        if (view.user.status.get() == ShareStatus.Normal) {
            com.jakewharton.rxbinding2.view.RxView.clicks(view.avatarView).subscribe {
                fragment.goToFragment(MiniProfileFragment.newInstance(uid), R.id.root)
            }.addTo(disposeBag)
        }

        com.jakewharton.rxbinding2.view.RxView.clicks(view.iconView).subscribe {
            val subject = emitter
            // The event is passed to subject.onNext only while subject.hasComplete() returns false. Otherwise the
            // tap is dropped.
            if (!subject.hasComplete()) {
                subject.onNext(MemoriesTappedEvent(uid))
            }
        }.addTo(disposeBag)

        // Both branches set visibility so a reused binding does not keep an earlier divider state.
        if (visibleLine) {
            view.dividerView.visibility = View.VISIBLE
        } else {
            view.dividerView.visibility = View.GONE
        }
    }

    override fun toString(): String =
        "RxHomeContentMeCell(fragment=$fragment, uid=$uid, visibleLine=$visibleLine, emitter=$emitter)"

    /**
     * cellId is a constructor property, so the generated equals and hashCode compare events by
     * user id, and two taps on the same row give equal events.
     */
    data class MemoriesTappedEvent(
        private val cellId: String
    ) : PeepUiEvent {
        override fun toString(): String = "UIMemoriesTapped(cellId=$cellId)"
    }

    companion object {
        private val layoutId = R.layout.item_home_content_me
    }
}
