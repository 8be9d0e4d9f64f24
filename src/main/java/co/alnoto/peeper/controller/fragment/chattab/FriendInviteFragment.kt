/*
 * Lists the user's friends with a search box so one can be picked to start a chat. All cells
 * report events through one shared subject. Search events are debounced into findText, and
 * combineLatest re-filters the friend ids on each change. Picking a friend opens the camera
 * activity in chat-room mode and pops this fragment. Creating the view also asks the server for
 * the friends cursor.
 */
package co.alnoto.peeper.controller.fragment.chattab

import android.app.Activity
import android.os.Bundle
import android.view.View

import co.alnoto.peeper.R
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.commoncell.CommonSectionCell
import co.alnoto.peeper.controller.commoncell.EmptyCell
import co.alnoto.peeper.controller.commoncell.FriendSelectCell
import co.alnoto.peeper.controller.commoncell.FriendsFinderCell
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.CursorRequest
import co.alnoto.peeper.model.server.CursorType
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.FullListWithActionbarFragment
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.ui2.mapNotNull
import co.alnoto.peeper.ui2.mapTo

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class FriendInviteFragment : FullListWithActionbarFragment() {
    /**
     * The finder and the select cells push different event types into this one subject; each
     * subscriber below keeps only its type by a safe cast.
     */
    private val cellClicks: PublishSubject<PeepUiEvent> = PublishSubject.create()
    /**
     * Starts empty so the first list shows all friends. Debouncing means that typing "a" and then
     * "an" 200 ms apart emits only "an", 500 ms after the last key.
     */
    private val findText = ObservableValue2("")

    override fun sourceObservable(): Observable<List<PeepListItem>> {
        val friendListObservable = peep.friendList.observeIds().mapTo { friendIds: ArrayList<String>? ->
            friendIds?.map { it }
        }

        return Observables.combineLatest(friendListObservable, findText.changes) {
            friendListNullable, findTextValue ->
            val friendList = friendListNullable.value

            val list = arrayListOf<PeepListItem>()

            list.add(FriendsFinderCell(R.string.FriendsList_Finder_Hint, cellClicks))

            val finalFriendList = let {
                // An empty search returns the friend list unfiltered, including when it is null.
                if (findTextValue.isNotEmpty()) {
                    return@let friendList?.filter {
                        // Names are read from the local db, so a friend not yet stored there is
                        // hidden while a search is active.
                        peeper.db.getUserOrNull(it)?.fullName?.get()?.contains(findTextValue, true) ?: false
                    }
                }

                return@let friendList
            }

            // Both a null friend list and zero matches fall through to the empty cell; the section
            // header appears only when at least one friend is shown.
            if (!finalFriendList.isNullOrEmpty()) {
                list.add(CommonSectionCell(getString(R.string.FriendsList_Friends), false))

                finalFriendList?.forEach {
                    list.add(FriendSelectCell(UserId(it), cellClicks))
                }
            } else {
                list.add(EmptyCell(R.drawable.empty, R.string.Empty_NoFriendsSearch_Main, R.string.Empty_NoFriendsSearch_Sub))
            }

            list
        }
    }

    override fun cellStyles() = listOf(
            FriendsFinderCell.createCell(),
            FriendSelectCell.createCell(),
            EmptyCell.cellStyle(),
            CommonSectionCell.cellStyle()
    )

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requested on every view creation, so returning to this screen refetches the friends
        // cursor.
        peeper.request(CursorRequest(peeper, CursorType.friends))

        // When the selected user isn't cached, a freshly created view model is passed in its
        // place, and this fragment is then removed from the back stack immediately.
        cellClicks
                .mapNotNull { it as? FriendSelectCell.UISelectEvent }
                .subscribe { (uid) ->
                    CameraActivity.startWithUser(
                            activity as Activity, peep.getUserOrNull(uid) ?: UserViewModel.create("", peeper), openChatRoom = true)

                    activity.supportFragmentManager.popBackStackImmediate()
                }
                .addSubscription(disposeBag)

        // search text typed into the finder cell, debounced, feeds the filter above
        cellClicks
                .mapNotNull { it as? FriendsFinderCell.UISearchTextChange }
                .debounce(500L, TimeUnit.MILLISECONDS)
                .map { it.text }
                .subscribe(findText.asSetter())
                .addSubscription(disposeBag)


        setTitle(getString(R.string.ChatTab_Invite_Title))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(): FriendInviteFragment {
            return FriendInviteFragment()
        }
    }
}
