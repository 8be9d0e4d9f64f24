/*
 * Turns a User record into data-binding observable fields for a profile screen, and keeps them
 * current through updateFromUser, which the PeepModel update call forwards to. The constructor
 * copies the user's values, derives isMemFull, and reads the gallery last-seen date and poke level
 * from peeper.persist. It also resolves a TimeZone from timeZoneId, which onTick then uses to
 * refresh the clock, date, day phase and last-upload text. Name changes flow through callbacks
 * into fullName and shortName. A status other than Normal replaces the names and username with
 * placeholder strings. A companion keeps one shared instance for getOrCreate.
 */
package co.alnoto.peeper.http.model

import android.databinding.BaseObservable
import android.databinding.Observable
import android.databinding.ObservableField
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.addDisposable
import co.alnoto.peeper.calendar.CityTimeZones
import co.alnoto.peeper.calendar.StringUtils
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.Persist
import co.alnoto.peeper.model.cache.Identifiable
import co.alnoto.peeper.model.cache.IdListHolder
import co.alnoto.peeper.model.cache.PeepModel
import co.alnoto.peeper.model.cache.TimeStamp
import co.alnoto.peeper.model.server.setIfNotNull
import co.alnoto.peeper.toTimeAgo
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Observable view model of a user's profile, built from a [User].
 */
class UserViewModel(user: User, override val peeper: Peeper) :
        BaseObservable(), Peep.TickListener, PeepModel<Identifiable> {

    companion object {
        /**
         * Used only by getOrCreate; create always builds a fresh instance and leaves this
         * untouched.
         */
        private var currentInstance: UserViewModel? = null

        /**
         * Builds the shared instance on the first call only; later calls return it and ignore
         * their peeper argument.
         */
        fun getOrCreate(peeper: Peeper): UserViewModel {
            if (currentInstance == null) {
                currentInstance = UserViewModel(User(true), peeper)
            }
            return currentInstance!!
        }

        fun create(id: String, peeper: Peeper) = UserViewModel(User(true).apply { uid = id }, peeper)
    }

    /**
     * Throws NullPointerException when the source User has no uid; id and userId both read this
     * value.
     */
    val uid: String = user.uid!!

    private val placeHolderFlag = ObservableField(false)

    val username = ObservableField("")
    val email = ObservableField<String?>(null)

    val firstName = ObservableField("")
    val lastName = ObservableField("")

    val phone = ObservableField<String?>(null)
    private val phoneStatus = ObservableField(0)

    val year = ObservableField(1990)
    val month = ObservableField(1)
    val day = ObservableField(1)

    private val image = ObservableField<String?>(null)
    val imageThumbnail = ObservableField<String?>(null)
    val imageThumbnailMedium = ObservableField<String?>(null)

    val friend = ObservableField(0)
    val follow = ObservableField(0)

    val blockStatus = ObservableField(BlockState.fromValue(user.blockStatus?.value))

    val sharedImages = IdListHolder<User, UserViewModel>(true)

    val peeperCount = ObservableField(0) // followers
    val peepingCount = ObservableField(0) // following
    val msg = ObservableField<String?>(null)
    val friendsCount = ObservableField(0)
    val createdAt = user.createdAt


    /**
     * Read once from the constructor's user; updateFromUser never changes them, so isMemFull
     * reflects only the initial data.
     */
    private val usedMemSlotCnt = user.usedMemSlotCnt ?: null
    private val maxMemSlotCnt = user.maxMemSlotCnt ?: null
    private var memUnlimited = false
    val isMemFull = ObservableField(false)

    val city = ObservableField<String?>(null)
    val timeZoneId = ObservableField<String?>(null)
    private var timeZone: TimeZone? = null

    val gender = ObservableField(0)

    val attentionCount = ObservableField<Int>(0)
    var accountType = AccountType.fromValue(user.accountType)
        private set
    val accountTotalViewCount = ObservableField(0)
    val paidFeedCount = ObservableField(0)
    val freeFeedCount = ObservableField(0)
    val storedFeedCount = ObservableField(0)
    val totalReceivedFeeds = ObservableField(0)
    val status = ObservableField(ShareStatus.Normal)

    val fullName = ObservableField("")
    val shortName = ObservableField("")
    val imageSeenState = ObservableField(UserImageSeenState.EmptyImage.intValue)
    /**
     * Starts from the persisted gallery last-seen time; updateLastSeenImage writes the store and
     * this value together.
     */
    private val lastSeenDate: ObservableValue<Long?>
    val pokeLevel = ObservableValue2(0L)
    val timeText = ObservableValue2("")
    val dateText = ObservableValue2("")
    val dayState = ObservableValue2(DayState.Unknown)
    val lastUploadText = ObservableValue2("-")
    /**
     * Set only when the server sends latestUploadAt; until then lastUploadText keeps its initial
     * "-".
     */
    private var latestUpload: TimeStamp? = null
    val visible = ObservableField(true)
    // Help is offered while one of the one-time guides saved in Persist is still unseen.
    val guide = ObservableField(listOf(Persist.key.guideChat, Persist.key.guideReshow, Persist.key.guideDownload,
            Persist.key.guideGiftFeed, Persist.key.guideViewCheck).any { peeper.persist._internal[it] == false })

    /**
     * Shared by firstName and lastName, so a change to either recomputes fullName and shortName.
     */
    private val nameCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            refreshFullName()
        }
    }

    init {
        // Registered before the initial names are copied in below, so those values can already
        // drive fullName.
        firstName.addOnPropertyChangedCallback(nameCallback)
        lastName.addOnPropertyChangedCallback(nameCallback)

        // Handles unknown user
        status.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
                // Runs only when status actually changes value; switching back to Normal restores
                // the username from the constructor's user, not from any later update.
                if (status.get() == ShareStatus.Normal) {
                    // If status changed to 'normal', refresh the names and the username.
                    refreshFullName()
                    setFromResult(username, user.un)
                } else {
                    // If status is not 'normal', respect it.
                    val notUser = App.instance.getString(R.string.Unknown_User_Withdraw)
                    fullName.set(notUser)
                    shortName.set(notUser)
                    username.set(App.instance.getString(R.string.Unknown_User_ID))
                }
            }
        })

        setFromResult(username, user.un)
        setFromResult(email, user.email)
        setFromResult(firstName, user.firstName)
        setFromResult(lastName, user.lastName)
        setFromResult(phone, user.phone)
        setFromResultIfNotNull(phoneStatus, user.phoneStatus)
        setFromResultIfNotNull(year, user.year)
        setFromResultIfNotNull(month, user.month)
        setFromResultIfNotNull(day, user.day)
        setFromResult(image, user.image)
        setFromResult(imageThumbnail, user.imageThumbnail)
        setFromResult(imageThumbnailMedium, user.imageThumbnailMedium)
        setFromResultIfNotNull(friend, user.friend)
        setFromResultIfNotNull(follow, user.follow)
        setFromResultIfNotNull(peeperCount, user.peeperCount)
        setFromResult(msg, user.msg)
        setFromResultIfNotNull(friendsCount, user.friendsCount)
        setFromResultIfNotNull(peepingCount, user.peepingCount)

        // Only a value of exactly 1 means unlimited; null or any other number counts as limited.
        memUnlimited = if (user.isMemUnlimit !== null) {
            user.isMemUnlimit == 1
        } else {
            false
        }
        // Example: 5 used of a maximum of 5 gives true, and 4 of 5 gives false. Unlimited memory
        // or a missing count gives false.
        isMemFull.set(
                if (memUnlimited) {
                    false
                } else {
                    if (maxMemSlotCnt == null || usedMemSlotCnt == null) {
                        false
                    } else {
                        usedMemSlotCnt!! >= maxMemSlotCnt!!
                    }
                }
        )

        setFromResultIfNotNull(city, user.city)
        setFromResultIfNotNull(timeZoneId, user.timeZone)
        setFromResultIfNotNull(gender, user.gender)

        // toList copies the ids so the holder does not keep the User's list; a null list becomes
        // empty.
        sharedImages.idList = (user.sharedImages ?: ArrayList()).toList()

        // This reads uid through userId, so uid must already be initialised above.
        lastSeenDate = ObservableValue(peeper.persist.getLastSeenDateOfUserGallery(userId))

        user.latestUploadAt?.let {
            latestUpload = TimeStamp(it)
        }

        setFromResultIfNotNull(attentionCount, user.attentionCount)
        accountTotalViewCount.setIfNotNull(user.accountTotalViewCount)
        paidFeedCount.setIfNotNull(user.paidFeedCount)
        freeFeedCount.setIfNotNull(user.freeFeedCount)
        storedFeedCount.setIfNotNull(user.storedFeedCount)
        totalReceivedFeeds.setIfNotNull(user.totalReceivedFeeds)

        // A non-Normal code fires the status callback above, which swaps in the placeholder names.
        user.status?.let {
            status.setIfNotNull(ShareStatus.fromCode(it))
        }
        if (status.get() != ShareStatus.Normal) {
            username.set(App.instance.getString(R.string.Unknown_User_ID))
        }

        // Must run before loadPokeLevel, which compares calendar days in the timeZone that
        // initTimeZone sets.
        initTimeZone()
        loadPokeLevel()
    }

    /**
     * Precondition: data must be a User, otherwise the cast throws ClassCastException.
     */
    override fun update(data: Identifiable) {
        updateFromUser(data as User)
    }

    override val isPlaceHolder get() = placeHolderFlag

    override val id get() = uid

    val userId get() = uid

    fun updateFromUser(data: User) {
        // Captured before any field changes, so the comparison below can detect a new friend value
        // and reset the poke level.
        val oldFriend = friend.get()
        isPlaceHolder.set(false)
        setFromResultIfNotNull(username, data.un)
        setFromResultIfNotNull(email, data.email)
        setFromResultIfNotNull(firstName, data.firstName)
        setFromResultIfNotNull(lastName, data.lastName)
        setFromResultIfNotNull(phone, data.phone)
        setFromResultIfNotNull(phoneStatus, data.phoneStatus)
        setFromResultIfNotNull(year, data.year)
        setFromResultIfNotNull(month, data.month)
        setFromResultIfNotNull(day, data.day)
        setFromResult(image, data.image)
        setFromResult(imageThumbnail, data.imageThumbnail)
        setFromResult(imageThumbnailMedium, data.imageThumbnailMedium)
        setFromResultIfNotNull(friend, data.friend)
        setFromResultIfNotNull(follow, data.follow)
        if (data.sharedImages != null) {
            sharedImages.idList = data.sharedImages!!.toList()
        }

        setFromResultIfNotNull(peeperCount, data.peeperCount)
        setFromResultIfNotNull(peepingCount, data.peepingCount)
        setFromResultIfNotNull(friendsCount, data.friendsCount)

        setFromResultIfNotNull(city, data.city)
        setFromResultIfNotNull(timeZoneId, data.timeZone)
        setFromResultIfNotNull(gender, data.gender)
        setFromResultIfNotNull(msg, data.msg)

        data.latestUploadAt?.let {
            latestUpload = TimeStamp(it)
        }

        setFromResultIfNotNull(attentionCount, data.attentionCount)
        accountType = AccountType.fromValue(data.accountType)
        accountTotalViewCount.setIfNotNull(data.accountTotalViewCount)
        paidFeedCount.setIfNotNull(data.paidFeedCount)
        freeFeedCount.setIfNotNull(data.freeFeedCount)
        storedFeedCount.setIfNotNull(data.storedFeedCount)
        totalReceivedFeeds.setIfNotNull(data.totalReceivedFeeds)

        // If the friend state changes, reset poke level
        if (oldFriend != friend.get()) {
            resetPokeLevel()
        }

        // With no time zone in the response, timeZoneId is replaced by
        // CityTimeZones.getUtcOffset() rather than left as it was.
        if (data.timeZone == null) {
            timeZoneId.set(CityTimeZones.getUtcOffset())
        }

        data.status?.let {
            status.setIfNotNull(ShareStatus.fromCode(it))
        }
        if (status.get() != ShareStatus.Normal) {
            username.set(App.instance.getString(R.string.Unknown_User_ID))
        }

        // Tells data binding that every property of this BaseObservable may have changed, after
        // the individual field updates.
        this.notifyChange()
    }

    /**
     * Takes the first id in sharedImages and looks that image up in peeper.db. If it is found, its
     * createdAt is recorded as the gallery's last-seen date, both in persist and in lastSeenDate.
     * An empty list or an image missing from the db does nothing.
     */
    fun updateLastSeenImage() {
        sharedImages.idList?.firstOrNull()?.let { imageId ->
            peeper.db.getImageOrNull(imageId)?.let { image ->
                peeper.persist.updateLastSeenDateOfUserGallery(userId, image.createdAt)
                lastSeenDate.set(image.createdAt)
            }
        }
    }

    /**
     * Persists the level together with the current instant; loadPokeLevel later uses that instant
     * to decide whether the level was saved on the same day.
     */
    fun setPokeLevel(value: Long) {
        pokeLevel.set(value)
        val calendar = Calendar.getInstance(timeZone)
        peeper.persist.updatePokeLevel(value, uid, calendar.timeInMillis)
    }

    fun resetPokeLevel() {
        setPokeLevel(0)
    }

    /**
     * Reads a saved pair of level and save time. Example: a level of 3 saved at 23:00 and read at
     * 09:00 the next day in timeZone falls on a different date, so the level resets to 0 and that
     * is saved. Read at 10:00 on the same day, it keeps 3. With nothing saved, the level becomes 0
     * without being persisted.
     */
    fun loadPokeLevel() {
        val data = peeper.persist.getPokeLevelInfo(uid)
        val savedDate = data?.let {
            val calendar = Calendar.getInstance(timeZone)
            calendar.timeInMillis = it.second
            calendar
        }
        val level = data?.first
        val localCalendar = Calendar.getInstance(timeZone)

        // Day, month, year and era must all match; comparing only the day of month would treat the
        // same date in another month as the same day.
        if (savedDate != null && localCalendar != null) {
            // If the day of saved date is the same as of current date, don't reset poke level.
            if (localCalendar.get(Calendar.DAY_OF_MONTH) == savedDate.get(Calendar.DAY_OF_MONTH) &&
                    localCalendar.get(Calendar.MONTH) == savedDate.get(Calendar.MONTH) &&
                    localCalendar.get(Calendar.YEAR) == savedDate.get(Calendar.YEAR) &&
                    localCalendar.get(Calendar.ERA) == savedDate.get(Calendar.ERA)) {
                pokeLevel.set(level ?: 0)
            } else {
                resetPokeLevel()
            }
        } else {
            pokeLevel.set(level ?: 0)
        }
    }

    /**
     * Called on every tick. Each text is formatted in the user's timeZone rather than the device
     * zone, while the locale stays the device default.
     */
    override fun onTick() {
        val date = Date()
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        format.timeZone = timeZone
        dateText.set(format.format(date))
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        timeFormat.timeZone = timeZone
        timeText.set(timeFormat.format(date))

        val currentHourFormat = SimpleDateFormat("HH", Locale.getDefault())
        currentHourFormat.timeZone = timeZone
        val currentHour = currentHourFormat.format(date).toInt()

        // Hour bands: 0–5 Night, 6–7 Sunrise, 8–17 Day, 18–19 Sunset, 20–23 Night; for example,
        // 19:30 gives Sunset.
        if (currentHour < 6) {
            dayState.set(DayState.Night)
        } else if (currentHour < 8) {
            dayState.set(DayState.Sunrise)
        } else if (currentHour < 18) {
            dayState.set(DayState.Day)
        } else if (currentHour < 20) {
            dayState.set(DayState.Sunset)
        } else {
            dayState.set(DayState.Night)
        }

        updateLastUploadText()
    }

    /**
     * value may be negative: 3 plus -1 stores 2. The !! relies on the field never being set to
     * null.
     */
    fun addPeepingCount(value: Int) {
        val count = peepingCount.get()!! + value
        peepingCount.set(count)
    }

    /**
     * Same delta rule as addPeepingCount, applied to friendsCount.
     */
    fun addFriendsCount(value: Int) {
        val count = friendsCount.get()!! + value
        friendsCount.set(count)
    }

    /**
     * Re-run from onTick so the relative "time ago" text keeps advancing; without a latestUpload
     * the text stays unchanged.
     */
    fun updateLastUploadText() {
        latestUpload?.let {
            val uploadText = it.date.toTimeAgo()
            lastUploadText.set(uploadText)
        }
    }

    private fun initTimeZone() {
        // Each time sharedImages emits a non-empty id list, this calls peeper.updatePokeLevel for
        // this user with 0. The subscription is disposed with peeper.disposeBag, not with this
        // object.
        ObservableUtils.toObservable(sharedImages.observeIds()).map { it.size > 0 }
                .subscribe({
                    if (it) {
                        peeper.updatePokeLevel(uid, 0L)
                    }
                }).addDisposable(peeper.disposeBag)

        // Read once, from the value set during construction; a null falls back to
        // CityTimeZones.getDefaultOffset().
        val timeZone = timeZoneId.get() ?: CityTimeZones.getDefaultOffset()
        // Build a GMT time zone id from the first three characters and the rest of the stored value
        val timeZoneString = App.instance.getString(R.string.Settings_Edit_Profile_Timezone_Format_GMT).format(timeZone.substring(0, 3), timeZone.substring(3))
        // The stored value needs at least three characters, or substring throws.
        // TimeZone.getTimeZone returns GMT for an id it does not recognise.
        this.timeZone = TimeZone.getTimeZone(timeZoneString)
    }

    /**
     * Example: firstName "John" and lastName "Doe" give "John Doe" and the short name "John". If
     * either name contains Hangul or Japanese, both fields become lastName followed directly by
     * firstName, with no space.
     */
    private fun refreshFullName() {
        // If either name contains Korean or Japanese characters, use last name + first name
        if (StringUtils.containsHangul(firstName.get())
                || StringUtils.containsHangul(lastName.get())
                || StringUtils.containsJapanese(firstName.get())
                || StringUtils.containsJapanese(lastName.get())) {
            fullName.set(lastName.get() + firstName.get())
            shortName.set(lastName.get() + firstName.get())
        } else {
            fullName.set(listOf(firstName.get(), lastName.get()).joinToString(" "))
            shortName.set(firstName.get())
        }
    }

}
