/*
 * Holds the app-wide in-memory state for the signed-in user and keeps its derived values current.
 * That state covers the object caches, cursor id lists, badge flags, device permission states,
 * phone contacts and a profile edit draft. A one-second timer calls every registered TickListener,
 * and each listener is counted by how many times it was added. The init blocks wire reactive
 * chains. Newest notice ids are compared with persisted last-seen ids to drive the badge flags,
 * the first emission of me fires onLoggedIn, and the read counts of my images are summed into
 * todayCount. resetDB clears most of this state, and updateContact loads device contacts once the
 * needed permissions are granted.
 */
package co.alnoto.peeper.model

import android.databinding.ObservableArrayMap
import android.databinding.ObservableField
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import co.alnoto.peeper.App
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.DeviceInfo
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.PermissionHelper.PermissionType
import co.alnoto.peeper.core.NotificationHandler
import co.alnoto.peeper.http.model.ReshowKind
import co.alnoto.peeper.http.model.ResultTypeAdapter
import co.alnoto.peeper.http.model.SharedImage
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.http.model.User
import co.alnoto.peeper.http.model.UserLocation
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.http.request.profile.ProfileUpdateRequest
import co.alnoto.peeper.model.cache.CursorIdList
import co.alnoto.peeper.model.cache.IdListHolder
import co.alnoto.peeper.model.cache.PeepObjectCache
import co.alnoto.peeper.model.server.CursorRequest
import co.alnoto.peeper.model.server.CursorType
import co.alnoto.peeper.model.server.ImageActionRequest
import co.alnoto.peeper.model.server.SearchUserByContactRequest
import co.alnoto.peeper.model.server.ShippingData
import co.alnoto.peeper.model.server.chats.UpdateChatRoomRequest
import co.alnoto.peeper.model.server.model.JsonNotice
import co.alnoto.peeper.model.server.model.JsonOpenChatRoom
import co.alnoto.peeper.model.server.model.NotificationSetting
import co.alnoto.peeper.model.server.model.OpenChatRoom
import co.alnoto.peeper.model.server.model.PeepNotice
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.RealmBatch
import co.alnoto.peeper.ui2.ValueBox
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Everything here reaches config, persistence, server requests and Realm queries through the
 * Peeper passed in.
 */
class Peep(val peeper: Peeper) {
    val config = peeper.config
    interface TickListener {
        fun onTick()
    }
    /**
     * The Gson instance registers the ResultTypeAdapter factory, so result types are parsed by
     * that adapter rather than by plain reflection.
     */
    val gson = GsonBuilder()
            .registerTypeAdapterFactory(ResultTypeAdapter.factory).create()!!
    /**
     * Maps each listener to the number of times it was added. A listener added twice keeps ticking
     * after one removal and stops only after a second removal.
     */
    val tickListeners = HashMap<TickListener,Int>()

    init {
        //Interval of 1 second
        Observable.interval(1,TimeUnit.SECONDS).subscribe{
            // Observable.interval emits on RxJava's computation scheduler, so onTick runs off the
            // main thread, and the lock keeps the key set from changing during iteration.
            // Listeners run while the lock is held, so a slow onTick delays add and remove calls
            // from other threads.
            synchronized(tickListeners){
                for(listener in tickListeners.keys){
                    listener.onTick()
                }
            }
        }
    }

    /**
     * Adds one reference: a new listener starts at 1, and an existing one is incremented.
     */
    fun addTickListener(listener : TickListener){
        synchronized(tickListeners){
            val c = tickListeners[listener]
            if(c == null){
                tickListeners[listener] = 1
            } else {
                tickListeners[listener] = c + 1
            }
        }
    }
    /**
     * Drops one reference and removes the entry once it reaches zero. A listener that was never
     * added is ignored.
     */
    fun removeTickListener(listener : TickListener){
        synchronized(tickListeners){

            if(tickListeners[listener] != null){
                tickListeners[listener] = tickListeners[listener]!! - 1
                if(tickListeners[listener]!! <= 0){
                    tickListeners.remove(listener)
                }
            }
        }
    }

    /**
     * Each cache builds its view model from the JSON model with the given factory, keyed by id.
     */
    val users = PeepObjectCache<User, UserViewModel>({ UserViewModel.create(it, peeper) })
    val image = PeepObjectCache<SharedImage, SharedImageViewModel>({ SharedImageViewModel.create(it, peeper) })

    val images = ObservableArrayMap<String, SharedImageViewModel>()
    val chatImages = ObservableField<ArrayList<String>>(null)

    val openChatRooms = PeepObjectCache<JsonOpenChatRoom, OpenChatRoom>({ OpenChatRoom.createPlaceholder(it,peeper) })
    val notices = PeepObjectCache<JsonNotice, PeepNotice>({ PeepNotice.createPlaceholder(it, peeper) })

    /**
     * Cursor-paged id lists. The notice lists feed the badge ids and the friend request list feeds
     * the request count and badge in init.
     */
    val friendRequestList = CursorIdList()
    val friendList = CursorIdList()
    val peepingList = CursorIdList()
    val noticeMeList = CursorIdList()
    val noticePeopleList = CursorIdList()

    /**
     * Read from persistence with a default of 0. A badge shows while the newest id is greater than
     * this value, so newest 42 against last seen 40 gives true, and storing 42 clears it.
     */
    val meLastSeenNoticeId = peeper.persist.bind(Persist.key.lastMeNoticeId, 0)
    val meLastNoticeId = ObservableField(0)
    val meHasNewBadge = ObservableField(false)

    val peopleLastSeenNoticeId = peeper.persist.bind(Persist.key.lastPeopleNoticeId, 0)
    val peopleLastNoticeId = ObservableField(0)
    val peopleHasNewBadge = ObservableField(false)


    val hasNewBadge = ObservableField(false)
    val friendRequestCount = ObservableField(0)
	
    /**
     * The map is changed in place by checkDevicePermission and setDevicePermissionState, so
     * observers learn of changes only through notifyChange.
     */
    val permissionStates = ObservableValue2<HashMap<PermissionType, DevicePermissionState>>(HashMap())
    val contacts = ObservableValue<HashMap<Int, Contact>>(HashMap())
    val findInvitableContacts = ObservableValue<String?>(null)
    val invitableContacts = ObservableValue<HashMap<Int, Contact>>(HashMap())
    val userInMyContacts = ObservableValue<ArrayList<String>?>(null)
    val findUserInMyContacts = ObservableValue<String?>(null)
    val me = ObservableField<ValueBox<UserViewModel>>(null);
    val timezoneInSetting = ObservableValue<UserLocation?>(null)
    val timezoneList = ObservableValue<ArrayList<UserLocation>?>(null)
    val findTimezone = ObservableValue<String?>(null)
    val meTempEditProfile = ObservableValue<ProfileUpdateRequest?>(null);
    /**
     * The JWT is bound to persistence, so setting it to null in resetDB also clears the stored
     * value.
     */
    val token: ObservableValue<String?> = peeper.persist.bind<String>(Persist.key.JWT)
    var mainTabBarModel = MainTabBarModel(0, false)

    enum class DataType {
        None, User, Notice, Image, Chat, TestRealmChat
    }

    /**
     * Images and notices are created on demand. Users are only looked up, so a user that is not
     * cached gives null. Chat, TestRealmChat and None always give null.
     */
    fun getPeepObject(dataType: DataType, id: String): TickListener? {
        return when (dataType) {
            Peep.DataType.Image -> getImage(id)
            Peep.DataType.User -> getUser(id)
            Peep.DataType.Notice -> getNotice(id)
            else -> null
        }
    }
    fun getPeepObject(id: PeepId): TickListener? {
        return when (id) {
            is UserId -> getUser(id.id)
            is ImageId -> getImage(id.id)
            is NoticeId -> getNotice(id.id)
            else -> null
        }
    }

    /**
     * Both user getters are plain lookups and return null for an uncached id. getImage and
     * getNotice instead create a placeholder through getOrCreate.
     */
    fun getUser(userId: String) = users.items()[userId]
    fun getUserOrNull(userId: String) = users.items()[userId]
    fun getImage(id: String) = image.getOrCreate(id)
    fun getImageOrNull(id: String) = image.items()[id]
    fun getNotice(id: String) = notices.getOrCreate(id)

    val notificationSetting = ObservableValue<NotificationSetting>(null)
    val todayCount = ObservableField<Int>(99);
    val socialList = IdListHolder<User, UserViewModel>()
    val openChatRoomList = IdListHolder<JsonOpenChatRoom, OpenChatRoom>()
    val searchedUserList = IdListHolder<User,UserViewModel>()
    val findUser = ObservableValue2<String>("")
    val chatUnreadTotal = ObservableValue2(0L)
    var disposeBag = SubscriptionBag()
    var blockedImages = ObservableValue2(peeper.persist.readReportedImages())
    var celebList = IdListHolder<User, UserViewModel>()
    var celebDefaultCheckList: List<String> = listOf()
    var isShowMemoriesReservationPopup = AtomicBoolean(false)

    //Is the suggested user button visible
    val suggestedUserButtonVisible = ObservableValue2<Boolean>(false)
    val shippingData = ObservableValue2(ShippingData())
    val changeShippingData = ObservableValue2(ShippingData())

    var openChatParticipantsObservable: Observable<Int>? = null

    enum class DevicePermissionState {
        Unknown,
        Denied,
        Granted,
        PermanentlyDenied
    }

    /**
     * An unknown permission is recorded as Unknown in the shared map and returned. No change
     * notification is sent, because the state shown to observers is unchanged.
     */
    fun checkDevicePermission(permission: PermissionType) : DevicePermissionState {
        val states = permissionStates.get()
        return states[permission] ?: {
            val state = DevicePermissionState.Unknown
            states[permission] = state
            state
        }.invoke()
    }

    /**
     * Changes the shared map in place and then notifies, so filters such as the one in
     * updateContact see the new state.
     */
    fun setDevicePermissionState(permission: PermissionType, state: DevicePermissionState) {
        permissionStates.get()[permission] = state
        permissionStates.notifyChange()
    }

    fun getContact(i: Int): Contact? {
        return contacts.get()?.get(i)
    }

    /**
     * The open chat cache is keyed by the raw id string inside OpenChatId.
     */
    fun getOpenChatRoomOrNull(openChatRoomId: OpenChatId) = openChatRooms.items()[openChatRoomId.id]

    init {
        // The first id in the noticeMe list is taken as the newest notice and parsed to Int. An
        // empty list emits nothing, and a non-numeric id makes toInt throw.
        ObservableUtils.mapNotNull(ObservableUtils.mapNotNull(ObservableUtils.toObservable(noticeMeList.observeIds())) { it.firstOrNull() }) { it.toInt() }.subscribe { meLastNoticeId.set(it) }
        // combineLatest emits only after both the newest id and the persisted last-seen id have
        // produced a value.
        Observables.combineLatest(ObservableUtils.fromField(meLastNoticeId), meLastSeenNoticeId.changes) { lastId, lastSeen -> lastId > lastSeen }.subscribe { meHasNewBadge.set(it) }

        ObservableUtils.mapNotNull(ObservableUtils.toObservable(noticePeopleList.observeIds())) { it.firstOrNull() }.map { it.toInt() }.subscribe { peopleLastNoticeId.set(it) }
        Observables.combineLatest(ObservableUtils.fromField(peopleLastNoticeId), peopleLastSeenNoticeId.changes) { lastId, lastSeen -> lastId > lastSeen }.subscribe { peopleHasNewBadge.set(it) }
        // True when the friend request list has at least one id. A null list counts as zero.
        val hasFriendRequestStream = ObservableUtils.map(friendRequestList.observeIds()) { (it?.size ?: 0) > 0 }

        ObservableUtils.toObservable(friendRequestList.observeIds()).map { it.size }.subscribe { friendRequestCount.set(it) }

        // The combined badge is set while any of the three sources is true: me notices, people
        // notices or pending friend requests.
        Observables.combineLatest(ObservableUtils.fromField(meHasNewBadge),
                ObservableUtils.fromField(peopleHasNewBadge),
                hasFriendRequestStream,
                { a, b, c -> a || b || c }).subscribe { hasNewBadge.set(it) }

        // take(1) means onLoggedIn runs at most once for this Peep, even if me is later cleared by
        // resetDB and set again.
        ObservableUtils.toObservable(ObservableUtils.fromField(me)).take(1).subscribe { onLoggedIn() }

        // Sum of the read counts of my shared images, pushed into todayCount
        ObservableUtils.bindTo(ObservableUtils.toObservable(ObservableUtils.toObservable(ObservableUtils.fromField(me)).take(1).switchMap {
            it.sharedImages.observeIds()
        })
                .map {
                    // Only cached images in the normal state are counted. For ids [a, b, c] where
                    // a is normal with 5 reads, b is normal with 3 and c is not cached, the total
                    // is 8.
                    var count = 0
                    for (meId in it) {
                        val me = getImageOrNull(meId)
                        if (me != null && me.state.value == SharedImageViewModel.ImageStatus.normal) {
                            count += me.readCount.get()
                        }
                    }
                    return@map count
                }
                .startWith(0), todayCount)
                .addTo(disposeBag)
    }

    /**
     * Requests the first pages of both notice cursors and of the friend request cursor, which fill
     * the lists that feed the badges.
     */
    fun onLoggedIn() {
        peeper.request(CursorRequest(peeper, CursorType.noticeMe))
        peeper.request(CursorRequest(peeper, CursorType.noticePeople))
        peeper.request(CursorRequest(peeper, CursorType.friendRequests))
    }

    /**
     * The token is cleared and hasToken is set to false first, before any state is torn down. The
     * last-seen ids are zeroed before persist.clear, which then wipes the stored values as well.
     */
    fun resetDB() {
        Logger.debug(FeatureFlag.DEBUG, "1")

        token.value = null
        peeper.server.hasToken.value = false

        Logger.debug(FeatureFlag.DEBUG, "2")

        me.set(null)

        Logger.debug(FeatureFlag.DEBUG, "3")

        meLastNoticeId.set(0)

        Logger.debug(FeatureFlag.DEBUG, "4")

        meLastSeenNoticeId.set(0)
        meHasNewBadge.set(false)
        peopleLastNoticeId.set(0)
        peopleLastSeenNoticeId.set(0)
        peopleHasNewBadge.set(false)
        hasNewBadge.set(false)

        notificationSetting.set(null)
        todayCount.set(0)

        Logger.debug(FeatureFlag.DEBUG, "20")

        socialList.clear()
        friendRequestList.clear()
        friendList.clear()
        peepingList.clear()
        noticeMeList.clear()
        noticePeopleList.clear()
        timezoneList.set(null)

        Logger.debug(FeatureFlag.DEBUG, "30")

        peeper.persist.clear()

        Logger.debug(FeatureFlag.DEBUG, "40")

        // A new NotificationHandler is installed on the App so that handler state from the
        // previous session is not kept.
        App.instance.coreModule = NotificationHandler(peeper)
        users.clear()
        notices.clear()
        contacts.set(HashMap())
    }

    /**
     * Does nothing when the image is not in the cache.
     */
    fun undoReshow(imageId: String) {
        val me = getImageOrNull(imageId)
        me?.removeAction(ReshowKind.reshowedToSelf)
    }

    /**
     * One Realm query supplies the total unread count to both chatUnreadTotal and the tab bar. The
     * subscribe call has no error handler.
     */
    fun _updateChatUnreadCount() {
        peeper.queryRealm { query ->
            chatUnreadTotal.set(query.getUnreadCountTotal())
            mainTabBarModel.unreadCount.set(query.getUnreadCountTotal())
        }.subscribe()
    }

    /**
     * getImage creates the image if it is absent. Its expiredTime is stored under the image id in
     * the blocked map, persisted as a Long, and then the image is marked blocked and a report with
     * the reason is sent.
     */
    fun blockImageId(imageId: String, reasonType:ReportReasonType) {
        val i = getImage(imageId)

        val boxedIsReported = i.expiredTime
        val mapCopy = blockedImages.value

        mapCopy[imageId] = boxedIsReported.get()
        peeper.persist.updateReportedImages(imageId, boxedIsReported.get().toLong())

        i.markBlocked()
        peeper.request(ImageActionRequest(imageId, ImageActionRequest.RequestType.report, reasonType))
    }

    fun markAsRead(roomId:String) {
        val req = UpdateChatRoomRequest(peeper, roomId, UpdateChatRoomRequest.RequestType.MarkAsRead)
        peeper.request(req)
    }
    /**
     * Inside a Realm batch, the room's unread count and last chat id are recomputed from the
     * stored chats and written back. If no room has this id, findFirst returns null and the cast
     * throws.
     */
    fun updateUnReadCount(roomId: String) {
        val batch = RealmBatch()
        batch.addRunner { realm ->
            val b = PeepRealmQueryBuilder(realm)
            val oldEntry = realm.where(PeepRealmChatRoom::class.java).equalTo("id", roomId).findFirst()
            val f = oldEntry as PeepRealmChatRoom
            f.unreadCount = b.getUnreadCountForRoomById(roomId)
            f.lastChatId = b.getLastChatIdForRoom(roomId).toLong()
            realm.copyToRealmOrUpdate(f)
        }
        batch.execute(peeper)
    }

    private fun getContactObservable(): Observable<HashMap<Int, Contact>> {
        // defer runs the contacts query on each subscription, on whatever thread the subscriber
        // uses, which is the io scheduler in updateContact.
        return Observable.defer(Callable {
            val uri: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)

            val cursor = App.instance.baseContext.applicationContext.contentResolver
                    .query(uri,
                            projection,
                            null,
                            null, "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} ASC")

            // A null cursor yields an empty map rather than an error.
            val contacts = HashMap<Int, Contact>()
            if (cursor == null) {
                Observable.just(contacts)
            } else {

                while ((cursor.moveToNext())) {
                    val contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                    val phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    // On API 21 and later the number is formatted for the default locale's
                    // country. If formatting returns null, the row is dropped.
                    val formattedNumber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().country) else PhoneNumberUtils.formatNumber(phoneNumber)
                    formattedNumber?.let {
                        // The device's own number is excluded only when READ_PHONE_STATE is
                        // granted. The raw, unformatted number is what gets compared.
                        val isMyPhoneNumber = permissionStates.value[PermissionType.READ_PHONE_STATE] == DevicePermissionState.Granted && DeviceInfo.getPhoneNumber(App.instance) == phoneNumber
                        if (!isMyPhoneNumber) {
                            val contact = Contact(contactId, formattedNumber, name)
                            // Rows come sorted by contact id, and only the first phone row kept
                            // for each contact id is stored.
                            if (!contacts.containsKey(contactId)) {
                                contacts.put(contactId, contact)
                            }
                        }
                    }
                }

                cursor.close()
                Observable.just(contacts)
            }
        })
    }

    /**
     * Waits for the first permission state in which both READ_CONTACTS and READ_SMS are Granted,
     * and runs once per call because of take(1). Contacts load on io, are stored on the main
     * thread, and then every phone number is sent with the device id to search for matching users.
     */
    fun updateContact() {
        permissionStates
                .changes
                .filter {
                    it[PermissionType.READ_CONTACTS] == DevicePermissionState.Granted
                            && it[PermissionType.READ_SMS] == DevicePermissionState.Granted
                }
                .take(1)
                .observeOn(Schedulers.io())
                .switchMap { getContactObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    contacts.set(it)
                }
                .subscribe {
                    val uuid = DeviceInfo.getDeviceId(App.instance);
                    val phoneIds: ArrayList<String> = arrayListOf()
                    contacts.get()?.values?.forEach {
                        phoneIds.add(it.phoneNumber)
                    }

                    peeper.request(SearchUserByContactRequest(uuid, phoneIds))
                }
    }

    fun updateTimezoneList(timezoneList: ArrayList<UserLocation>) {
        this.timezoneList.set(timezoneList)
    }

    fun updateTimezoneSelect(item: UserLocation?)
    {
        timezoneInSetting.set(item)
    }

    /**
     * Copies the user's current profile fields into a new draft request, with nickname filled from
     * phone. A null user clears the draft.
     */
    fun updateEditProfileTempData(item: UserViewModel?) {
        item?.let {
            val data = ProfileUpdateRequest()
            data.birthDay = it.day.get()
            data.birthMonth = it.month.get()
            data.birthYear = it.year.get()
            data.userName = it.username.get()
            data.email = it.email.get()
            data.firstName = it.firstName.get()
            data.lastName = it.lastName.get()
            data.gender = it.gender.get()
            data.city = it.city.get()
            data.timezone = it.timeZoneId.get()
            data.nickname = it.phone.get()
            data.msg = it.msg.get()

            meTempEditProfile.set(data)
        }?:kotlin.run {
            meTempEditProfile.set(null)
        }
    }
}
