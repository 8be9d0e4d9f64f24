/*
 * Builds the contact-invite list and runs its interactions. sourceObservable maps the permission
 * states to a single flag and turns it into list content. If the flag is set, it refreshes
 * contacts and switches to buildContactList, which merges the search text, contact ids and
 * searched ids into cells. If not, it shows a permission prompt. Every cell sends its UI events
 * into the shared contactSubject. onViewCreated splits that stream by event type to open profiles,
 * run searches and open system settings. Each subscription is held in disposeBag.
 */
package co.alnoto.peeper.controller.fragment.connectcontact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.commoncell.CommonSectionCell
import co.alnoto.peeper.controller.commoncell.EmptyCell
import co.alnoto.peeper.controller.commoncell.FriendsFinderCell
import co.alnoto.peeper.controller.commoncell.InviteFriendsAddCell
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.SearchUserRequest
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.mapNotNull
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ConnectContactFragment : ReloadableListFragment() {
    companion object {
        /**
         * Also serves as the cell id of the permission empty cell, so the tap handler in
         * onViewCreated can tell its event apart from other empty-cell taps.
         */
        var tag = "connectContact"
            private set
        fun newInstance() = ConnectContactFragment()
    }

    // MARK: - Streams
    private val contactSubject = PublishSubject.create<PeepUiEvent>()

    /**
     * combineLatest emits only after all three streams have emitted once. After that it rebuilds
     * the whole list on every change to any of them.
     */
    private fun buildContactList(): Observable<List<PeepListItem>> {
        return Observables.combineLatest(
            peep.findUserInMyContacts.changes,
            peep.userInMyContacts.changes,
            peep.searchedUserList.observeIds()
        ) { findTextValue, contactIdsValue, searchedIdsValue ->
            val findText = findTextValue.value
            val contactIds = contactIdsValue.value
            val searchedIds = searchedIdsValue.value
            val content = ArrayList<PeepListItem>()

            // Both lists still null means nothing has loaded yet, so only a loading cell is shown
            // and the finder cell is left out.
            if (contactIds == null && searchedIds == null) {
                content.add(EmptyCell.loadingCell())
            } else {
                content.add(FriendsFinderCell(R.string.FindFriend_Hint, contactSubject))

                val userList = mutableListOf<PeepListItem>()

                if (contactIds != null) {
                    // With no search text every contact is listed. Otherwise contacts whose user
                    // is unknown or has no full name are dropped.
                    if (findText.isNullOrEmpty()) {
                        userList.addAll(contactIds.map { InviteFriendsAddCell(UserId(it), contactSubject) })
                    } else {
                        // Local contacts are matched by full name, ignoring case.
                        val searchedUserIds = contactIds.filter {
                            val user = peep.getUser(it)
                            user?.fullName?.get()?.contains(findText, true) ?: false
                        }

                        userList.addAll(searchedUserIds.map { InviteFriendsAddCell(UserId(it), contactSubject) })
                    }
                }

                // Search results get their own section only when there are result ids and the
                // search text is non-empty. For example, text "an", contacts [a, b] where only a's
                // name matches, and results [c] give: finder, a, section, c.
                if (!searchedIds.isNullOrEmpty() && !findText.isNullOrEmpty()) {
                    println("\uf8ff\uf8ff\uf8ff sourceObservable : findText : $findText")
                    val section = getString(R.string.InviteFriend_Search_Result)
                    userList.add(CommonSectionCell(section))
                    userList.addAll(searchedIds.map {
                        // Unlike the contact cells above, these result cells pass a third argument
                        // of 1.
                        InviteFriendsAddCell(UserId(it), contactSubject, 1)
                    })
                }

                // The empty state appears below the finder cell when neither matching contacts nor
                // search results exist.
                content.addAll(if (userList.isNotEmpty()) userList else listOf(EmptyCell(R.drawable.empty, R.string.Empty_NoFriendsSearch_Main, R.string.Empty_NoFriendsSearch_Sub)))
            }

            content
        }
    }

    override fun sourceObservable(): Observable<List<PeepListItem>> {
        return peep.permissionStates.asObservable()
            // Contacts are listed only while both contacts and SMS access are granted.
            .map {
                // A permission missing from the map compares unequal to Granted, so it counts as
                // not granted.
                it[PermissionHelper.PermissionType.READ_CONTACTS] == Peep.DevicePermissionState.Granted
                        && it[PermissionHelper.PermissionType.READ_SMS] == Peep.DevicePermissionState.Granted
            }
            .distinctUntilChanged()
            .doOnNext {
                // Because distinctUntilChanged runs first, updateContact is called on the first
                // emission if access is granted, and then only when access flips from denied to
                // granted.
                if (it) {
                    peep.updateContact()
                }
            }
            .switchMap {
                // switchMap drops the previous inner stream, so a list built under granted access
                // stops emitting once access is revoked.
                if (it) {
                    buildContactList()
                } else {
                    // The cell's id and contactSubject let a tap on its text reach the settings
                    // handler in onViewCreated.
                    Observable.just(
                        listOf<PeepListItem>(
                            EmptyCell(
                                R.drawable.contacts_empty,
                                null,
                                R.string.Empty_ContactNoPermission_Sub,
                                R.string.Empty_ContactNoPermission_Recommend,
                                ConnectContactFragment.tag,
                                contactSubject
                            )
                        )
                    )
                }
            }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each cell type that sourceObservable can emit has a style listed here.
     */
    override fun cellStyles(): List<RxRecyclerCellStyle> {
        return listOf(
            FriendsFinderCell.createCell(),
            InviteFriendsAddCell.createCell(),
            CommonSectionCell.cellStyle(),
            EmptyCell.cellStyle()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactSubject
            .mapNotNull { it as? InviteFriendsAddCell.UIProfileTapped }
            .subscribe { (userId) ->
                val user = peep.getUserOrNull(userId.id)
                // Nothing opens if the user is unknown or their status is anything other than
                // Normal.
                if (user?.status?.get() == ShareStatus.Normal) {
                    pushFragment(MiniProfileFragment.newInstance(userId.id), R.id.container)
                }
            }
            .addToDisposeBag(disposeBag)

        // Debouncing and then dropping repeats means typing "a" then "ab" within 300 ms sends only
        // "ab". Retyping the same text sends no new request.
        contactSubject
            .mapNotNull { it as? FriendsFinderCell.UISearchTextChange }
            .debounce(debounceMillis, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribe { (searchText) ->
                peep.findUserInMyContacts.set(searchText)

                // Clearing the text empties the stored results instead of sending a search with an
                // empty query.
                if (searchText.isEmpty()) {
                    peep.searchedUserList.clear()
                } else {
                    peeper.request(SearchUserRequest(searchText))
                }
            }
            .addToDisposeBag(disposeBag)

        contactSubject
            .mapNotNull { it as? EmptyCell.TextTappedEvent }
            .subscribe { (cellId) ->
                // Opens the app's system settings so the missing permissions can be granted.
                if (cellId == ConnectContactFragment.tag) {
                    startActivity(
                        Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // The package URI makes the settings screen open on this app's own
                            // details page.
                            data = Uri.fromParts("package", activity.packageName, null)
                        }
                    )
                }
            }
            .addToDisposeBag(disposeBag)
    }
    /**
     * Property initializers run at construction, before onViewCreated, so this value is already
     * set when the debounce uses it.
     */
    private val debounceMillis: Long = 300

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
