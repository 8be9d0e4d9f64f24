/*
 * Builds the home screen's list of cells from several reactive sources: the current user's uid,
 * the friend ids, the contact user ids, the open chat room ids, three section open/close states
 * and a banner preference. Each emission of the combined observable rebuilds the whole list from
 * scratch. onViewCreated routes cell events from eventSubject, keeps the right top-bar icon in
 * step with the new-notice badge and sets the left icon. The click bindings open the notice screen
 * and the invite screen. runOnce fires the startup server requests, shows the attendance reward
 * popup and tracks the memory slot limit. Every subscription is added to disposeBag.
 */
package co.alnoto.peeper.controller.fragment.connectcontact

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.R
import co.alnoto.peeper.calendar.PermissionHelper.PermissionType
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.bus.BottomTabVisibleEvent
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.home.cell.BillboardCell
import co.alnoto.peeper.controller.home.cell.FreeFeedGuideBannerCell
import co.alnoto.peeper.controller.home.cell.HomeContentCell
import co.alnoto.peeper.controller.home.cell.MemoriesCell
import co.alnoto.peeper.controller.home.cell.HomeOpenChatCell
import co.alnoto.peeper.controller.home.cell.RxHomeEmptyCell
import co.alnoto.peeper.controller.home.cell.RxHomeHeaderCell
import co.alnoto.peeper.controller.home.cell.RxHomeInviteCell
import co.alnoto.peeper.controller.home.cell.RxHomeSectionCell
import co.alnoto.peeper.controller.popup.AlertPopup
import co.alnoto.peeper.core.AnalyticsEvent
import co.alnoto.peeper.model.OpenChatId
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmMemorySlot
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.Persist
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.AttendanceCheckRequest
import co.alnoto.peeper.model.server.AttendanceCheckResponse
import co.alnoto.peeper.model.server.CursorRequest
import co.alnoto.peeper.model.server.CursorType
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.SocialListRequest
import co.alnoto.peeper.model.server.chats.SyncChatRequest
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.actionbarlist.FullListMarginTopbarFragment
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.mapTo
import co.alnoto.peeper.ui2.observeValue
import co.alnoto.peeper.ui2.unwrap
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class HomeFragment : FullListMarginTopbarFragment() {

    /**
     * All three sections start open. The friends and contacts states are handed to their section
     * header cells. Because each state is also a combineLatest source, setting a new value
     * rebuilds the list.
     */
    private val friendsSectionState = ObservableValue2(SectionState.Open)
    private val contactsSectionState = ObservableValue2(SectionState.Open)
    private val openChatSectionState = ObservableValue2(SectionState.Open)

    /**
     * Only RxHomeEmptyCell receives this subject as its emitter. The subscription in onViewCreated
     * handles two event types and ignores any others.
     */
    private val eventSubject: PublishSubject<PeepUiEvent> = PublishSubject.create()


    companion object Factory {
        fun create() = HomeFragment()
    }

    override fun sourceObservable(): Observable<List<PeepListItem>> {

        val meUid = peep.me.observeValue().mapTo { it?.value?.uid }.unwrap()

        val socialList = peep.socialList.observeIds().mapTo { it?.map { uid -> uid } }
        val usersInContacts = peep.userInMyContacts.changes.mapTo { it?.map { uid -> uid } }
        val roomList = peep.openChatRoomList.observeIds().mapTo { it?.map { roomId -> roomId } }
        // startWith gives this source a first value before the preference ever changes. The lambda
        // ignores its value (the trailing underscore), so it only serves to trigger a rebuild when
        // that key changes.
        val showFreePassBanner = peeper.persist.observeKey(Persist.key.showFreeFeedBanner).startWith(Persist.key.showFreeFeedBanner)

        val combiner: Observable<List<PeepListItem>> = Observables.combineLatest(meUid, socialList, usersInContacts,
                roomList, friendsSectionState.asObservable(), contactsSectionState.asObservable(),
                openChatSectionState.asObservable(), showFreePassBanner
        ) { meUid, socialUidList, contactsUserUidList,
            openChatRoomIds, friendsSectionOpen, contactsSectionOpen,
            openChatSectionState, _ ->

            val result = socialUidList.value
            // Both id lists are nullable here. A null friends list adds no friend cells, and a
            // null contacts list adds no contact cells.
            val contactUids = contactsUserUidList.value
            
            val list: MutableList<PeepListItem> = mutableListOf()

            // Header
            list.add(RxHomeHeaderCell(this@HomeFragment, meUid))
            list.add(BillboardCell(this, false))

            // Open chats of friends, one cell per room the cache holds
            if (openChatSectionState == SectionState.Open) {
                openChatRoomIds.value?.mapNotNull { peep.getOpenChatRoomOrNull(OpenChatId(it)) }
                        ?.forEach { list.add(HomeOpenChatCell(this@HomeFragment, it)) }
            }

            // Friends
            list.add(RxHomeSectionCell(this@HomeFragment,
                    getString(R.string.Main_PeepingAndFriends),
                    friendsSectionState
            ))

            // When the friends section is open, the invite cell is added even if there are no
            // friends. When it is closed, only its header remains.
            if (friendsSectionOpen == SectionState.Open) {
                if (result != null && result.isNotEmpty()) {
                    // The third argument is false only for the last item. For example, three
                    // friends give true, true, false, so the last row differs from the rows above
                    // it.
                    val contentCells: List<HomeContentCell> = result.mapIndexed { index, s ->
                        HomeContentCell(this@HomeFragment, s, index != result.size -1)
                    }
                    list.addAll(contentCells)
                }
                list.add(RxHomeInviteCell(this@HomeFragment, getString(R.string.Main_AddFriends)))

            }

            // Contact
            if (peep.permissionStates.value[PermissionType.READ_CONTACTS] == Peep.DevicePermissionState.Granted
                    && peep.permissionStates.value[PermissionType.READ_SMS] == Peep.DevicePermissionState.Granted) {

                if (contactsSectionOpen == SectionState.Open) {
                    // When the section is open but no contact has the app, neither the header nor
                    // any cells are added, so the contacts section vanishes entirely.
                    if (contactUids != null && contactUids.isNotEmpty()) {

                        list.add(RxHomeSectionCell(this@HomeFragment,
                                getString(R.string.Main_PeepersOnContacts), contactsSectionState))

                        // Contacts that are already friends are listed only in the friends section
                        val contactsOnly = contactUids.filter { result == null || !result.contains(it) }
                        // The dividers are computed over the filtered list. For example, contacts
                        // [a, b, c] with friends [b] leave [a, c], which get flags true, false.
                        val contactCells = contactsOnly.mapIndexed { index, s ->
                            HomeContentCell(this@HomeFragment, s, index != contactsOnly.size -1, ItemSource.Contact)
                        }
                        list.addAll(contactCells)
                    }
                } else {
                    // A closed contacts section shows only its header, even when the contact list
                    // is empty.
                    list.add(RxHomeSectionCell(this@HomeFragment,
                            getString(R.string.Main_PeepersOnContacts), contactsSectionState))
                }
            } else {
                // Empty Permission
                list.add(RxHomeSectionCell(this@HomeFragment,
                        getString(R.string.Main_PeepersOnContacts),
                        contactsSectionState))
                // This is shown when either READ_CONTACTS or READ_SMS is not granted. Tapping it
                // emits UIContactsPermissionTapped on eventSubject, and onViewCreated answers by requesting
                // both permissions.
                list.add(RxHomeEmptyCell(this@HomeFragment,
                        "", emitter = eventSubject))
            }

            list
        }
        return combiner
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This subscription lives in disposeBag with the others. Permission requests go through
        // the activity, and both permissions are asked for together because the contacts section
        // needs both.
        addToBag(eventSubject.subscribe {
            when (it) {
                is RxHomeEmptyCell.UIContactsPermissionTapped -> {
                    peepActivity.requestPermissions(arrayOf(PermissionType.READ_CONTACTS, PermissionType.READ_SMS))
                }
                is MemoriesCell.MemoriesTappedEvent -> {
                    peepActivity.openActivity(PeepBaseActivity.ActivityTarget.Memories)
                }
            }
        }, disposeBag)

        // This logs a LOGIN event every time the view is created. The call is skipped when
        // coreModule is null.
        App.instance.coreModule?.logEvent(AnalyticsEvent.LOGIN)

        // The badge flag selects the icon: true gives notification_new_selector and false gives
        // notification_selector. Results are observed on the main thread because setRightButton
        // changes the view, and the margin is read again on each emission.
        addToBag(
                peep.hasNewBadge.observeValue()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { if (it.value) R.xml.notification_new_selector else R.xml.notification_selector }
                        .subscribe {
                            val size = resources.getDimensionPixelSize(R.dimen.Home_TopBar_Right_Margin)
                            setRightButton(it, size)
                        },
                disposeBag
        )

        val size = resources.getDimensionPixelSize(R.dimen.Home_TopBar_Left_Margin)
        setLeftButton(R.drawable.add_friends_icon, size)
    }

    override fun bindRightClicks(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        addToBag(
                observableClicks.subscribe {
                    // Each right-button tap pushes a new Notice fragment with a horizontal
                    // transition.
                    goToFragment(FragmentRouter.createFragment(FragmentRouter.FragmentType.Notice), TransitionAnimations.horizontalTransitions)
                },
                disposeBag
        )
    }

    override fun bindLeftClicks(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {

        addToBag(
                observableClicks.subscribe {
                    // Each left-button tap pushes an InviteFriend fragment, passing "Home" as its
                    // extra argument.
                    goToFragment(FragmentRouter.createFragment(FragmentRouter.FragmentType.InviteFriend, "Home"), TransitionAnimations.horizontalTransitions)
                },
                disposeBag
        )
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        // This includes a style for every cell type that sourceObservable adds, so each built cell
        // has a matching holder.
        return listOf(
                RxHomeHeaderCell.createHolder(),
                HomeContentCell.getStyle(),
                RxHomeSectionCell.createHolder(),
                RxHomeInviteCell.createHolder(),
                RxHomeEmptyCell.createHolder(),
                FreeFeedGuideBannerCell.getStyle(),
                HomeOpenChatCell.create(),
                BillboardCell.create()
        )
    }

    override fun runOnce() {
        // super.runOnce runs first; after it, the list data requests and the contact update are
        // fired without waiting for their results.
        super.runOnce()

        // request
        peeper.request(SocialListRequest())
        peep.updateContact()
        peeper.request(CursorRequest(peeper, CursorType.noticeMe))
        peeper.request(CursorRequest(peeper, CursorType.noticePeople))
        peeper.request(CursorRequest(peeper, CursorType.friendRequests))

        // Asks the bottom tab bar, keyed by the hosting activity's class name, to become visible.
        bus.postEvent(BottomTabVisibleEvent(activity.javaClass.name, View.VISIBLE))

        val attendanceHandler = ResponseHandler<PeepResponse>().setSuccessHandler { response ->
            val data = response.result?.data
            if (data is AttendanceCheckResponse) {
                // A missing goods object counts as 0, and no popup is shown for 0. For example, an
                // amount of 50 formats the message with 50 and queues one OK-only alert.
                val amount = data.goods?.amount ?: 0
                if (amount > 0) {
                    peepActivity.popupManager.addDialog(AlertPopup(peepActivity)
                            .setMessage(getString(R.string.AttendanceCheck_PopupMessage, amount))
                            .setPositiveButton(DialogInterface.BUTTON_POSITIVE, getString(DialogButton.Ok.labelRes))
                    )
                }
            }
        }
        // The disposable is added to disposeBag when the request is subscribed, so it is disposed
        // with the other subscriptions. Results are observed on the main thread because the
        // handler adds a dialog.
        peeper.request(AttendanceCheckRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { addToBag(it, disposeBag) }
                .subscribe(attendanceHandler)

        // Memory slot tracking starts only when a current user with a non-null id is already
        // cached. Otherwise it is skipped for this run.
        peep.me.get().value?.let {
            val id = it.id
            if (id != null) {
                addToBag(PeepRealmQueryBuilder(peeper.realm).observeMemoriesSlot(id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Each emission is cast to PeepRealmMemorySlot, and its isLimited flag
                            // is copied into the tab bar model.
                            peep.mainTabBarModel.limited.set((it as PeepRealmMemorySlot).isLimited)
                        }, disposeBag)
            }
        }

        peeper.request(SyncChatRequest(peeper))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each section's ObservableValue2 holds one of these values. Only Open shows the section's
     * rows.
     */
    enum class SectionState {
        Open, Close
    }


    /**
     * Contact marks cells built from the contacts-only list. The friend cells do not pass this
     * argument.
     */
    enum class ItemSource {
        Friends, Contact
    }
}
