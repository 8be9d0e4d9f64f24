/*
 * Shows the user's friends under a search field, and shows search results instead while the search
 * text is non-empty. sourceObservable clears the old search and combines the search text, the
 * result ids and the friend ids into one cell list. onViewCreated turns events from the shared
 * uiEvents subject into store updates and server requests. runOnce shows a guide and forwards its
 * confirm tap to the bus. A keyboard observer, attached only between onResume and onPause, hides
 * the bottom tabs when the keyboard opens, and clearFragmentStack shows them again after a delay.
 */
package co.alnoto.peeper.controller.fragment.connectcontact

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.calendar.KeyboardListener
import co.alnoto.peeper.calendar.KeyboardObserver
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.controller.commoncell.EmptyCell
import co.alnoto.peeper.controller.commoncell.FriendCell
import co.alnoto.peeper.controller.commoncell.FriendsFinderCell
import co.alnoto.peeper.controller.guidepopup.GuidePopupButtonItem
import co.alnoto.peeper.model.UITapConfirm
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.CursorRequest
import co.alnoto.peeper.model.server.CursorType
import co.alnoto.peeper.model.server.SearchUserRequest
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.FullListWithActionbarFragment
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.mapNotNull
import co.alnoto.peeper.ui2.runDelayed
import co.alnoto.peeper.ui2.toObservable
import io.reactivex.Observable

class FriendsListFragment : FullListWithActionbarFragment(), KeyboardListener {

    /**
     * Passed to the finder cell and the friends-empty cell so their events reach this fragment;
     * the subscriptions that read it are made in onViewCreated.
     */
    private val uiEvents = io.reactivex.subjects.PublishSubject.create<PeepUiEvent>()
    /**
     * Created in onResume and cleared in onPause, so at most one observer is attached while the
     * fragment is resumed.
     */
    private var keyboardListener: KeyboardObserver? = null

    companion object {
        fun create(): FriendsListFragment {
            return FriendsListFragment()
        }
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        return listOf(FriendsFinderCell.createCell(), FriendCell.createCell(), EmptyCell.cellStyle())
    }

    override fun sourceObservable(): Observable<List<PeepListItem>> {

        // When we arrive here, we want the search empty
        peep.searchedUserList.clear()
        // Resetting before the streams are built means the first combined list starts from an
        // empty search rather than stale results.
        peep.findUser.set("")

        // combineLatest emits nothing until every source has emitted, so this seed lets the list
        // appear before the first search response.
        val searchUserIDs = peep.searchedUserList.observeIds().toObservable().startWith(arrayListOf(""))
        val friendUserIDs = peep.friendList.observeIds().toObservable()
        val searchText = peep.findUser.changes

        // Every emission rebuilds the whole list with the finder cell first. Example: text "an",
        // results [a, b] and friends [c] give the finder, then a and b; text "" gives the finder,
        // then c.
        return Observables.combineLatest(searchText, searchUserIDs, friendUserIDs) { text, users, friends ->

            val cells = arrayListOf<PeepListItem>(
                    FriendsFinderCell(R.string.FriendsList_Finder_Hint, uiEvents)
            )

            // The text alone picks the branch, so results are hidden as soon as the field is
            // cleared, even before searchedUserList empties.
            val users = when {
                text.isNotEmpty() -> when {
                    users.count() > 0 ->
                        users.map { userID ->
                            FriendCell(this, UserId(userID))
                        }
                    else ->
                        arrayListOf(
                                EmptyCell(R.drawable.empty, R.string.Empty_NoFriendsSearch_Main, R.string.Empty_NoFriendsSearch_Sub, null, "searchEmptyCell", null)
                        )
                }
                else -> when {
                    // Only this empty cell gets a button string and uiEvents, so only its tap can
                    // emit the TextTappedEvent handled in onViewCreated.
                    friends.count() > 0 ->
                        friends.map { userID ->
                            FriendCell(this, UserId(userID))
                        }
                    else ->
                        // Show default list with empty button.
                        arrayListOf(
                                EmptyCell(R.drawable.peeper_empty, R.string.Empty_NoFriends_Main, R.string.Empty_NoFriends_Sub, R.string.Empty_NoFriends_Button, "friendsEmptyCell", uiEvents)
                        )
                }
            }

            cells + users

        }.startWith(
                arrayListOf(FriendsFinderCell(R.string.FriendsList_Finder_Hint, uiEvents))
        )

    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.FriendsList_Friends))
        setRightButton(null, R.drawable.add_f)

        // Asks the server for the friends cursor each time the view is created; the replies reach
        // the list through friendList.
        peeper.request(CursorRequest(peeper, CursorType.friends))

        // Updating findUser drives the text source above, while results arrive later through
        // searchedUserList.
        uiEvents
                .mapNotNull { it as? FriendsFinderCell.UISearchEvent }
                .subscribe { (text) ->
                    peep.findUser.set(text)
                    if (text.isEmpty()) {
                        peep.searchedUserList.clear()
                    } else {
                        peeper.request(SearchUserRequest(text))
                    }
                }
                .addToBag(disposeBag)

        // Tapping the no-friends cell leads to the same invite screen as the right button.
        uiEvents
                .mapNotNull { it as? EmptyCell.TextTappedEvent }
                .subscribe { openInviteFriends() }
                .addToBag(disposeBag)

    }

    override fun runOnce() {
        super.runOnce()

        showGuide()
        // Only a guide confirm tap is handled; it is re-posted as a UITapConfirm for the friend
        // guide, and other bus events are ignored.
        bus.getEvents().subscribe { evt ->

            when (evt) {
                is GuidePopupButtonItem.TapConfirm -> {
                    bus.post(UITapConfirm(GuideFragment.GuideType.Friend))
                }
                else -> {}
            }

        }.addToBag(disposeBag)

    }

    override fun onRightClick(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        observableClicks
                .subscribe { openInviteFriends() }
                .addToBag(disposeBag)
    }

    fun openInviteFriends() {
        goToFragment(FragmentRouter.createFragment(FragmentRouter.FragmentType.InviteFriend, "FriendsList"), TransitionAnimations.horizontalTransitions)
    }

    override fun onResume() {
        super.onResume()

        // Assumes onResume runs while the view exists, since the root is needed to watch for the
        // keyboard.
        val root = view!!.findViewById<RelativeLayout>(ViewIds.Id.root)
        keyboardListener = KeyboardObserver(root, peepActivity.displaySize.y)
        keyboardListener?.setListener(this)
    }

    override fun onPause() {
        super.onPause()

        // Detaching before dropping the reference stops callbacks to a paused fragment.
        keyboardListener?.detach()
        keyboardListener = null
    }

    /**
     * rootHeight is not used; any keyboard show hides the tabs.
     */
    override fun onKeyboardShown(rootHeight: Int) {
        val bottomTabs = activity.findViewById(R.id.main_bottom_layout) as View?
        bottomTabs?.visibility = View.GONE
    }

    override fun clearFragmentStack() {
        // Waits 100 ms before showing the tabs; activity may be null by then, and then nothing is
        // changed.
        runDelayed(100) {
            val bottomTabs = activity?.findViewById(R.id.main_bottom_layout) as View?
            bottomTabs?.visibility = View.VISIBLE
        }
    }

    /**
     * Only calls super.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
