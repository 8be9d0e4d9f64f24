/*
 * Builds a list screen of device contacts the user can invite, shown only while both the contacts
 * and the SMS permissions are granted, with a search field and an SMS invite action.
 * sourceObservable picks between a single permission-empty cell and createContactList, which
 * combines the search text with the invitable contacts. Cells post taps and text changes into the
 * shared events subject, which onViewCreated splits by type. Debounced search text is written back
 * to findInvitableContacts, which feeds createContactList again. Invite taps open an SMS chooser,
 * and taps on the permission cell open the app's settings page; all these subscriptions go into
 * disposeBag.
 */
package co.alnoto.peeper.controller.fragment.connectcontact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.commoncell.EmptyCell
import co.alnoto.peeper.controller.commoncell.FriendsFinderCell
import co.alnoto.peeper.controller.commoncell.InviteContactCell
import co.alnoto.peeper.model.ContactId
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.mapNotNull
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ConnectContactFragment2 : ReloadableListFragment() {

    companion object ConnectContactCompanion {

        fun newInstance(): ConnectContactFragment2 = ConnectContactFragment2()

        /**
         * Passed as the permission cell's contactTag and compared with TextTappedEvent's cellId,
         * so only taps on that cell open the settings page.
         */
        val connectTag = "connectContact"
    }

    /**
     * Shared by every cell built here: cells publish into it, and the subscriptions in
     * onViewCreated consume it.
     */
    private val events = PublishSubject.create<PeepUiEvent>()
    /**
     * Debounce window for search: typing "ann" with gaps under 300 ms sets the query once, to
     * "ann".
     */
    private val debounceMillis = 300L

    override fun sourceObservable(): Observable<List<PeepListItem>> {
        return peep.permissionStates.changes
                // Both the contacts and the SMS permission are needed to list invitable contacts
                .map {
                    it[PermissionHelper.PermissionType.READ_CONTACTS] ==
                            Peep.DevicePermissionState.Granted &&
                            it[PermissionHelper.PermissionType.READ_SMS] ==
                            Peep.DevicePermissionState.Granted
                }
                .distinctUntilChanged()
                .switchMap {
                    // After distinctUntilChanged, this runs only when the combined grant flips,
                    // and switchMap drops the previous inner stream, so the contact list stops
                    // emitting once either permission is no longer granted.
                    if (it) {
                        createContactList()
                    } else {
                        Observable.just(
                                listOf<PeepListItem>(EmptyCell(R.drawable.contacts_empty, message = null, subText = R.string.Empty_ContactNoPermission_Sub,
                                        actionText = R.string.Empty_ContactNoPermission_Recommend,
                                        contactTag = connectTag, events = events)))
                    }
                }
    }

    private fun createContactList(): Observable<List<PeepListItem>> {
        // combineLatest emits only after both sources have emitted once, then again on every
        // change of either one.
        return Observables.combineLatest(peep.findInvitableContacts.changes,
                peep.invitableContacts.changes)
        { findTextNullable, contactsBox ->
            val findText = findTextNullable.value
            // A null contacts value leads to a single loading cell instead of the search hint and
            // list.
            val contacts = contactsBox.value
            val values = if (contacts != null) {
                val findFriendHint = FriendsFinderCell(R.string.FindFriend_Hint, events)

                val inviteCells = mutableListOf<PeepListItem>()

                // Null or empty search text shows every contact; otherwise the match is
                // case-insensitive on name or phone number, so "ann" matches "Joanne".
                inviteCells.addAll((if (findText != null && findText.isNotEmpty()) {
                    // Each entry destructures into a key and a contact; the key becomes the
                    // ContactId string, which the invite handler turns back into an Int with
                    // toInt.
                    contacts.filter { (_, contact) ->
                        contact.name.contains(findText, true) || contact.phoneNumber.contains(findText, true)
                    }
                } else {
                    contacts
                }).map { (pre, _) ->
                    InviteContactCell(ContactId(pre.toString()), events)
                })
                // Reached when no contact matches the search or there are no contacts, so the user
                // sees a no-results cell instead of a blank list.
                if (inviteCells.size == 0) {
                    inviteCells.addAll(listOf(EmptyCell(image = R.drawable.empty, message = R.string.Empty_NoFriendsSearch_Main,
                            subText = R.string.Empty_NoFriendsSearch_Sub)))
                }
                // The search hint cell comes first, so the search field stays on screen even when
                // nothing matches.
                listOf(findFriendHint) + inviteCells
            } else {
                listOf(EmptyCell.loadingCell())
            }
            values
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        // Covers the three cell types sourceObservable and createContactList can emit.
        return listOf(FriendsFinderCell.createCell(), InviteContactCell.createCell(), EmptyCell.cellStyle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Repeated identical queries after the debounce are dropped, so findInvitableContacts is
        // set only when the text actually changes.
        events.mapNotNull { it as? FriendsFinderCell.UISearchTextChange }
                .debounce(debounceMillis, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribe { (query) ->
                    peep.findInvitableContacts.set(query)
                }.addToBag(disposeBag)


        events.mapNotNull { it as? InviteContactCell.UIInviteContact }
                .subscribe { (contactId) ->
                    val contact = peep.getContact(contactId.id.toInt())
                    if (contact != null) {
                        val template = getString(R.string.InviteFriend_Invite_SMS_Message)
                        // A missing user or username fills the template with an empty string.
                        val username = peep.me.get().value?.username?.get()
                        val smsMessage = String.format(template, username ?: "")
                        // The smsto URI addresses the contact's phone number, and sms_body
                        // prefills the invite text.
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.phoneNumber))
                                .putExtra("sms_body", smsMessage)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        val chooser = Intent.createChooser(intent, getString(R.string.InviteFriend_Invite_Choose_SMS))

                        startActivity(chooser)
                        // Called right after startActivity so the slide animation applies to this
                        // transition.
                        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                    }
                }.addToBag(disposeBag)


        events.mapNotNull { it as? EmptyCell.TextTappedEvent }
                .subscribe { (cellId) ->
                    if (cellId == connectTag) {
                        val intent = Intent()
                        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                }.addToBag(disposeBag)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
