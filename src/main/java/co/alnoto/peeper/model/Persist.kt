/*
 * Keeps login tokens, notice ids, guide flags and several id-to-timestamp maps in an in-memory map
 * that mirrors an optional preference store. The constructor runs loadInitial, which reads each
 * key's stored form (string, int, boolean or JSON text parsed with Gson) or fills a default, and
 * from then on every getter reads only the cache. Writers (set, the map writers, updatePokeLevel,
 * setCloseFreeFeedBanner and the subscriptions created by bind) each update both the store and the
 * cache. clear empties both and reloads, and observeKey filters the one emitter that
 * setCloseFreeFeedBanner feeds.
 */
package co.alnoto.peeper.model

import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.preference.LoginTokenPreferences
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

/**
 * With pref null every writer skips the store and only the cache changes, so values last only as
 * long as this instance.
 */
class Persist(
        val pref: LoginTokenPreferences? = null
) {

    /**
     * Holds the subscriptions made by the bind overloads; it is public because those inline
     * functions reference it from the caller's code.
     */
    val disposeBag = SubscriptionBag()

    /**
     * Used only by loadInitial to parse JSON maps; updatePokeLevel serializes with its own Gson
     * and writeToLongMap with JSONObject.
     */
    val gson = Gson()

    /**
     * Cache with one entry per key, typed as noted beside each constant; a missing entry and a
     * null entry both read as null. Getters cast entries without checking first, so a wrongly
     * typed value stored here fails with ClassCastException at the next read. It is public because
     * the public inline bind overloads write it.
     */
    val _internal = HashMap<key, Any?>()

    /**
     * Gson type for the three Long-valued maps, needed because HashMap<String, Long> loses its
     * type arguments at run time.
     */
    val stringToLongHashMapToken = object : TypeToken<HashMap<String, Long>>() {}.type!!
    /**
     * Gson type for pokeLevel, whose values are Pair(someday, pokeLevel) read back from the first
     * and second fields that updatePokeLevel writes.
     */
    val stringToLongPariHashMapToken = object : TypeToken<HashMap<String, Pair<Long, Long>>>() {}.type!!

    /**
     * prefKey is the name in the preference store, and several differ from the constant (pokeLevel
     * is stored as "pokeLevelByDate"), so changing a prefKey makes loadInitial miss earlier data.
     * A new constant needs a line in both branches of loadInitial, a branch in set and a branch in
     * each of the four bind overloads.
     */
    enum class key(val prefKey: String) {
        JWT("login_token"), // String
        fcmToken("fcm_token"), // String
        lastUserGalleryVisit("last_user_gallery_visit"), // Map<String/*uuid*/,Long/*timestamp*/>
        lastImageSeen("last_image_seen"), // Map<String/*imageId*/,Long/*timestamp*/>
        lastMeNoticeId("lastMeNoticeId"), // Int
        lastPeopleNoticeId("lastPeopleNoticeId"), // Int
        pokeLevel("pokeLevelByDate"), // Map<String/*uid*/,Pair<Long,Long>>
        reportedImageIds("reportedImageIds"), // Map<String/*imageId*/,Long/*timestamp*/>
        lastTimeZone("lastTimeZone"), // String
        guideDownload("guideDownload"),
        guideReshow("guideReshow"),
        guideChat("guideChat"),
        guideGiftFeed("guideGiftFeed"),
        GuideMemoriesLimited("GuideMemoriesLimited"),
        showFreeFeedBanner("showFreeFeedBanner"),
        guideViewCheck("guideViewCheck"),
        UUID("uuid"),
        peeper_popup_event1001("peeper_event1001"),
        peeper_popup_event1101("peeper_event1101"),
        reservedMemoriesPlus("reservedMemoriesPlus") // 메모리즈 플러스 예약 신청했는지 저장
    }

    /**
     * Every store read is wrapped in synchronized on pref.preferences, and an absent name yields
     * the value after else: null for tokens, time zone and notice ids, "{}" for JSON maps, false
     * for guide flags, true for showFreeFeedBanner and "" for UUID and popup events. Called from
     * init and again from clear.
     */
    fun loadInitial() {
        if (pref != null) {
            // The contains check separates an absent name, which caches null, from a stored empty
            // string, which caches "".
            _internal[key.JWT] = synchronized(pref.preferences) { if (pref.preferences.contains(key.JWT.prefKey)) pref.preferences.getString(key.JWT.prefKey, "") as String else null }
            _internal[key.fcmToken] = synchronized(pref.preferences) { if (pref.preferences.contains(key.fcmToken.prefKey)) pref.preferences.getString(key.fcmToken.prefKey, "") as String else null }
            // The stored JSON text is parsed into a new HashMap that writeToLongMap later changes
            // in place.
            _internal[key.lastUserGalleryVisit] = gson.fromJson(synchronized(pref.preferences) { if (pref.preferences.contains(key.lastUserGalleryVisit.prefKey)) pref.preferences.getString(key.lastUserGalleryVisit.prefKey, "") as String else "{}" }, stringToLongHashMapToken)
            _internal[key.lastImageSeen] = gson.fromJson(synchronized(pref.preferences) { if (pref.preferences.contains(key.lastImageSeen.prefKey)) pref.preferences.getString(key.lastImageSeen.prefKey, "") as String else "{}" }, stringToLongHashMapToken)
            // An absent notice id caches null here, while the branch without a store caches 0, so
            // whether "never set" reads as null or 0 depends on pref.
            _internal[key.lastMeNoticeId] = synchronized(pref.preferences) { if (pref.preferences.contains(key.lastMeNoticeId.prefKey)) pref.preferences.getInt(key.lastMeNoticeId.prefKey, 0) else null }
            _internal[key.lastPeopleNoticeId] = synchronized(pref.preferences) { if (pref.preferences.contains(key.lastPeopleNoticeId.prefKey)) pref.preferences.getInt(key.lastPeopleNoticeId.prefKey, 0) else null }
            _internal[key.pokeLevel] = gson.fromJson(synchronized(pref.preferences) {  if (pref.preferences.contains(key.pokeLevel.prefKey)) pref.preferences.getString(key.pokeLevel.prefKey, "") as String else "{}" }, stringToLongPariHashMapToken)
            _internal[key.reportedImageIds] = gson.fromJson(synchronized(pref.preferences) {  if (pref.preferences.contains(key.reportedImageIds.prefKey)) pref.preferences.getString(key.reportedImageIds.prefKey, "") as String else "{}" }, stringToLongHashMapToken)
            _internal[key.lastTimeZone] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.lastTimeZone.prefKey)) pref.preferences.getString(key.lastTimeZone.prefKey, "") as String else null }
            _internal[key.guideChat] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.guideChat.prefKey)) pref.preferences.getBoolean(key.guideChat.prefKey, false) else false }
            _internal[key.guideReshow] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.guideReshow.prefKey)) pref.preferences.getBoolean(key.guideReshow.prefKey, false) else false }
            _internal[key.guideDownload] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.guideDownload.prefKey)) pref.preferences.getBoolean(key.guideDownload.prefKey, false) else false }
            _internal[key.guideGiftFeed] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.guideGiftFeed.prefKey)) pref.preferences.getBoolean(key.guideGiftFeed.prefKey, false) else false }
            // The cache holds whether to show the banner, so an absent name means it was never
            // closed; didCloseFreeFeedBanner inverts this.
            _internal[key.showFreeFeedBanner] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.showFreeFeedBanner.prefKey)) pref.preferences.getBoolean(key.showFreeFeedBanner.prefKey, false) else true }
            _internal[key.guideViewCheck] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.guideViewCheck.prefKey)) pref.preferences.getBoolean(key.guideViewCheck.prefKey, false) else false }
            _internal[key.GuideMemoriesLimited] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.GuideMemoriesLimited.prefKey)) pref.preferences.getBoolean(key.GuideMemoriesLimited.prefKey, false) else false }
            _internal[key.UUID] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.UUID.prefKey)) pref.preferences.getString(key.UUID.prefKey, "") as String else "" }
            _internal[key.peeper_popup_event1001] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.peeper_popup_event1001.prefKey)) pref.preferences.getString(key.peeper_popup_event1001.prefKey, "") as String else "" }
            _internal[key.peeper_popup_event1101] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.peeper_popup_event1101.prefKey)) pref.preferences.getString(key.peeper_popup_event1101.prefKey, "") as String else "" }
            _internal[key.reservedMemoriesPlus] = synchronized(pref.preferences) {  if (pref.preferences.contains(key.reservedMemoriesPlus.prefKey)) pref.preferences.getBoolean(key.reservedMemoriesPlus.prefKey, false) else false }

            // Logs the raw stored JSON for lastImageSeen under the GalleryNewBadgeTracker flag,
            // read from the store again rather than from the parsed map.
            Logger.debugTagged(
                FeatureFlag.GalleryNewBadgeTracker,
                "lastImageSeen preference json : " +
                        synchronized(pref.preferences) { if (pref.preferences.contains(key.lastImageSeen.prefKey)) pref.preferences.getString(key.lastImageSeen.prefKey, "") as String else "{}" }
            )
        } else {
            // Without a store every key gets a fresh default, and the maps are new empty HashMaps
            // so the map writers can change them in place.
            _internal[key.JWT] = null
            _internal[key.fcmToken] = null
            _internal[key.lastUserGalleryVisit] = HashMap<String, Long>()
            _internal[key.lastImageSeen] = HashMap<String, Long>()
            _internal[key.lastMeNoticeId] = 0
            _internal[key.lastPeopleNoticeId] = 0
            _internal[key.pokeLevel] = HashMap<String, Pair<Long, Long>>()
            _internal[key.reportedImageIds] = HashMap<String, Long>()
            _internal[key.lastTimeZone] = null
            _internal[key.guideChat] = false
            _internal[key.guideReshow] = false
            _internal[key.guideDownload] = false
            _internal[key.guideGiftFeed] = false
            _internal[key.showFreeFeedBanner] = true
            _internal[key.guideViewCheck] = false
            _internal[key.GuideMemoriesLimited] = false
            _internal[key.UUID] = ""
            _internal[key.peeper_popup_event1001] = ""
            _internal[key.peeper_popup_event1101] = ""
            _internal[key.reservedMemoriesPlus] = false
        }
    }

    /**
     * Has to stay below the property initializers above: Kotlin runs initializers and init blocks
     * in declaration order, so loadInitial needs _internal, gson and both type tokens already set.
     */
    init {
        loadInitial()
    }

    /**
     * Writes the store according to the key's type, then the cache. With a store, a cast mismatch
     * such as set(key.lastMeNoticeId, "3") throws ClassCastException; without one any key and type
     * is accepted and only the cache changes.
     */
    fun <T> set(key: key, value: T) {
        if (pref != null) {
            @Suppress("UNCHECKED_CAST")
            when (key) {
                Persist.key.JWT -> pref.putString(key.prefKey, value as String?)
                Persist.key.fcmToken -> pref.putString(key.prefKey, value as String?)
                Persist.key.lastMeNoticeId -> pref.putValue(key.prefKey, value as Int?)
                Persist.key.lastPeopleNoticeId -> pref.putValue(key.prefKey, value as Int?)
                Persist.key.lastTimeZone -> pref.putString(key.prefKey, value as String?)
                Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow, Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus -> pref.putValue(key.prefKey, value as Boolean?)
                Persist.key.UUID -> pref.putString(key.prefKey, value as String?)
                Persist.key.peeper_popup_event1001 -> pref.putString(key.prefKey, value as String?)
                Persist.key.peeper_popup_event1101 -> pref.putString(key.prefKey, value as String?)
                // Map keys, showFreeFeedBanner and GuideMemoriesLimited cannot go through set.
                // Maps use writeToLongMap or updatePokeLevel, and the banner uses
                // setCloseFreeFeedBanner.
                Persist.key.lastImageSeen, Persist.key.lastUserGalleryVisit, Persist.key.pokeLevel, Persist.key.reportedImageIds, Persist.key.showFreeFeedBanner, Persist.key.GuideMemoriesLimited -> throw IllegalArgumentException("preference key and value type does not match.")
            }
        }

        // Runs after the store write, so a rejected key or failed cast leaves the cache as it was;
        // a null value drops the entry, so it then reads as absent.
        if (value == null) {
            _internal.remove(key)
        } else {
            _internal[key] = value
        }
    }

    @PublishedApi internal inline fun <reified T> read(key: key) = _internal[key] as T?

    private inline fun <reified T> readAndWrite(key: key, defaultValue: T, onValueNull: (T?) -> Boolean): T? {
        // Returns the value read before any write: when onValueNull accepts it, defaultValue is
        // stored through set but the caller still gets the old value, for example null.
        val value = read<T>(key)
        if (onValueNull(value))
            set(key, defaultValue)
        return value
    }

    /**
     * Changes the cached map in place, then writes the whole map to the store as one JSON object,
     * so a null value both removes the entry and persists the removal. Example: with {"a":1}
     * cached, writeToLongMap(lastImageSeen, "b", 5) stores {"a":1,"b":5}. With a store, only
     * lastUserGalleryVisit, lastImageSeen and reportedImageIds are accepted.
     */
    fun writeToLongMap(key: key, mapKey: String, value: Long?) {
        @Suppress("UNCHECKED_CAST")
        val map = _internal[key] as HashMap<String, Long>
        if (value == null) {
            map.remove(mapKey)
        } else {
            map[mapKey] = value
        }
        if (pref != null) {
            when (key) {
                Persist.key.lastUserGalleryVisit, Persist.key.lastImageSeen, Persist.key.reportedImageIds -> pref.putString(key.prefKey, JSONObject(map).toString())
                else -> throw IllegalArgumentException("preference key and value type does not match.")
            }
        }
    }

    /**
     * Returns Pair(someday, pokeLevel) as last saved by updatePokeLevel for uid, or null if there
     * is none.
     */
    fun getPokeLevelInfo(uid: String): Pair<Long, Long>? {
        @Suppress("UNCHECKED_CAST")
        val map = _internal[key.pokeLevel] as HashMap<String, Pair<Long, Long>>
        return map[uid]
    }

    /**
     * Replaces the uid's entry, then serializes the whole pokeLevel map with Gson and writes it to
     * the store if there is one. Example: updatePokeLevel(20, "u1", 3) makes
     * getPokeLevelInfo("u1") return (20, 3).
     */
    fun updatePokeLevel(someday: Long, uid: String, pokeLevel: Long) {
        @Suppress("UNCHECKED_CAST")
        val map = _internal[key.pokeLevel] as HashMap<String, Pair<Long, Long> >
        val info = Pair(someday, pokeLevel)
        map[uid] = info
        // Building the JSON and writing it run under this instance's lock.
        synchronized(this) {
            val json = Gson().toJson(map).toString()
            pref?.putString(key.pokeLevel.prefKey, json)
        }
    }

    /**
     * Returns the time written by updateLastSeenDateOfImage, or null if the image has none.
     */
    fun getLastSeenDateOfImage(imageId: String) : Long? {
        @Suppress("UNCHECKED_CAST")
        val map = _internal[key.lastImageSeen] as HashMap<String, Long>
        return map[imageId]
    }

    /**
     * Records the current time in epoch milliseconds, through writeToLongMap so the store is
     * rewritten too.
     */
    fun updateLastSeenDateOfImage(imageId: String) {
        writeToLongMap(key.lastImageSeen, imageId, Date().time)
    }

    /**
     * Returns the timestamp saved for userId, or null if none was saved.
     */
    fun getLastSeenDateOfUserGallery(userId: String) : Long? {
        @Suppress("UNCHECKED_CAST")
        val map = _internal[key.lastUserGalleryVisit] as HashMap<String, Long>
        return map[userId]
    }

    /**
     * Unlike the image variant, the caller supplies the timestamp.
     */
    fun updateLastSeenDateOfUserGallery(userId: String, timeStamp: Long) {
        writeToLongMap(key.lastUserGalleryVisit, userId, timeStamp)
    }

    /**
     * Negates the cached show flag; the non-null cast relies on loadInitial always filling this
     * key with true or false.
     */
    fun didCloseFreeFeedBanner() : Boolean {
        return !(_internal[key.showFreeFeedBanner] as Boolean)
    }

    /**
     * Stores the inverted flag in store and cache, then emits the key. For example,
     * setCloseFreeFeedBanner(true) caches false, so didCloseFreeFeedBanner() returns true.
     */
    fun setCloseFreeFeedBanner(flag: Boolean) {
        pref?.putValue(key.showFreeFeedBanner.prefKey, !flag)
        _internal[key.showFreeFeedBanner] = !flag
        valueChangeEmitter.onNext(key.showFreeFeedBanner)
    }

    /**
     * Values are the time after which an image may be reported again. Entries whose time is before
     * now are dropped from the cached map only, and the store keeps them until
     * updateReportedImages rewrites the JSON. Returns the cached map itself, so changes the caller
     * makes reach the cache. Example: at time 1000, {a:500, b:2000} becomes {b:2000}.
     */
    fun readReportedImages(): HashMap<String, Long> {
        @Suppress("UNCHECKED_CAST") val reported = _internal[key.reportedImageIds] as HashMap<String, Long>

        // 유효기간이 지난 신고 내역을 삭제합니다.
        if (reported.size > 0) {
            // Keys are collected first and removed afterwards, because removing from a HashMap
            // while iterating it throws ConcurrentModificationException.
            val stales = mutableListOf<String>()
            reported.forEach {
                if (it.value < Date().time) {
                    stales.add(it.key)
                }
            }
            stales.forEach {
                reported.remove(it)
            }
        }

        return reported
    }

    /**
     * nextReportAvailableAfter is the value that readReportedImages compares with the current
     * time.
     */
    fun updateReportedImages(imageId: String, nextReportAvailableAfter: Long) {
        writeToLongMap(key.reportedImageIds, imageId, nextReportAvailableAfter)
    }

    /**
     * Gives "" both when no UUID was stored and when set removed the entry with null.
     */
    fun getUUID(): String {
        return _internal[key.UUID] as String? ?: ""
    }

    /**
     * Meant for the peeper_popup_event keys: a key whose cached value is not a String throws
     * ClassCastException, and an absent value gives "".
     */
    fun getLastDismissEventPopup(key: key) : String {
        return _internal[key] as String? ?: ""
    }

    // 메모이즈 플러스 이용권 예약신청했는지 표시
    fun updateMemoriesReservationStatus(flag: Boolean) {
        set(key.reservedMemoriesPlus, flag)
    }

    /**
     * Returns false both for an absent entry and for a stored false.
     */
    fun isReservedMemoriesPlus(): Boolean {
        return read<Boolean>(key.reservedMemoriesPlus) ?: false
    }

    /**
     * Starts from null when the key is absent; later writes to the returned value go to store and
     * cache.
     */
    inline fun <reified T> bind(key: key): ObservableValue<T?> = bind(ObservableValue<T?>(null), key)

    /**
     * Seeds defaultValue only when the key is absent, and the default itself is not written
     * anywhere until the value changes.
     */
    inline fun <reified T> bind(key: key, defaultValue: T): ObservableValue2<T> = bind(ObservableValue2(defaultValue), key, defaultValue)

    /**
     * Seeds subject from the cache, then subscribes to its changes. distinctUntilChanged drops
     * repeats, and skip(1) drops the first item, which keeps the seeded value from being written
     * straight back if changes starts with the current value. Each later value goes to the store
     * with the same per-key mapping as set, then to the cache. The subscription is registered with
     * disposeBag through addSubscription.
     */
    inline fun <reified T> bind(subject: ObservableValue<T>, key: key): ObservableValue<T> {
        subject.value = read<T>(key)
        addSubscription(
            subject.changes.distinctUntilChanged().skip(1)
                .subscribe { box ->
                    val value = box.value
                    if (pref != null) {
                        @Suppress("UNCHECKED_CAST")
                        when (key) {
                            Persist.key.JWT -> pref.putString(key.prefKey, value as String?)
                            Persist.key.fcmToken -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastTimeZone -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastMeNoticeId, Persist.key.lastPeopleNoticeId -> pref.putValue(key.prefKey, value as Int?)
                            Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow, Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus -> pref.putValue(key.prefKey, value as Boolean?)
                            Persist.key.UUID -> pref.putString(key.prefKey, value as String?)
                            Persist.key.peeper_popup_event1001 -> pref.putString(key.prefKey, value as String?)
                            Persist.key.peeper_popup_event1101 -> pref.putString(key.prefKey, value as String?)
                            // With a store, binding one of these keys throws inside the subscriber
                            // at its first change, not when bind is called.
                            Persist.key.lastImageSeen, Persist.key.lastUserGalleryVisit, Persist.key.pokeLevel, Persist.key.reportedImageIds, Persist.key.showFreeFeedBanner, Persist.key.GuideMemoriesLimited -> throw IllegalArgumentException("preference key and value type does not match.")
                        }
                    }
                    // The cache is updated after the store write, as in set, and a null value
                    // removes the entry.
                    if (value == null)
                        _internal.remove(key)
                    else
                        _internal[key] = value
                },
            disposeBag
        )
        return subject
    }

    /**
     * Same as the overload above, except that an absent key seeds defaultValue, which reaches
     * store and cache only after a later distinct change.
     */
    inline fun <reified T> bind(subject: ObservableValue<T>, key: key, defaultValue: T): ObservableValue<T> {
        subject.value = read<T>(key) ?: defaultValue
        addSubscription(
            subject.changes.distinctUntilChanged().skip(1)
                .subscribe { box ->
                    val value = box.value
                    if (pref != null) {
                        @Suppress("UNCHECKED_CAST")
                        when (key) {
                            Persist.key.JWT -> pref.putString(key.prefKey, value as String?)
                            Persist.key.fcmToken -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastTimeZone -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastMeNoticeId, Persist.key.lastPeopleNoticeId -> pref.putValue(key.prefKey, value as Int?)
                            Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow, Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus -> pref.putValue(key.prefKey, value as Boolean?)
                            Persist.key.UUID -> pref.putString(key.prefKey, value as String?)
                            Persist.key.peeper_popup_event1001 -> pref.putString(key.prefKey, value as String?)
                            Persist.key.peeper_popup_event1101 -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastImageSeen, Persist.key.lastUserGalleryVisit, Persist.key.pokeLevel, Persist.key.reportedImageIds, Persist.key.showFreeFeedBanner, Persist.key.GuideMemoriesLimited -> throw IllegalArgumentException("preference key and value type does not match.")
                        }
                    }
                    if (value == null)
                        _internal.remove(key)
                    else
                        _internal[key] = value
                },
            disposeBag
        )
        return subject
    }

    /**
     * The !! requires a non-null cached value: JWT with nothing stored, or a notice id absent from
     * the store, throws NullPointerException here. ObservableValue2's changes carry the value
     * itself rather than a box.
     */
    inline fun <reified T> bind(subject: ObservableValue2<T>, key: key): ObservableValue2<T> {
        subject.value = read<T>(key)!!
        addSubscription(
            subject.changes.distinctUntilChanged().skip(1)
                .subscribe { value ->
                    if (pref != null) {
                        @Suppress("UNCHECKED_CAST")
                        when (key) {
                            Persist.key.JWT -> pref.putString(key.prefKey, value as String?)
                            Persist.key.fcmToken -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastTimeZone -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastMeNoticeId, Persist.key.lastPeopleNoticeId -> pref.putValue(key.prefKey, value as Int?)
                            Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow, Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus -> pref.putValue(key.prefKey, value as Boolean?)
                            Persist.key.UUID -> pref.putString(key.prefKey, value as String?)
                            Persist.key.peeper_popup_event1001 -> pref.putString(key.prefKey, value as String?)
                            Persist.key.peeper_popup_event1101 -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastImageSeen, Persist.key.lastUserGalleryVisit, Persist.key.pokeLevel, Persist.key.reportedImageIds, Persist.key.showFreeFeedBanner, Persist.key.GuideMemoriesLimited -> throw IllegalArgumentException("preference key and value type does not match.")
                        }
                    }
                    // T may still be a nullable type, so a null value removes the cache entry here
                    // as well.
                    if (value == null)
                        _internal.remove(key)
                    else
                        _internal[key] = value
                },
            disposeBag
        )
        return subject
    }

    /**
     * Like the previous overload, but an absent key seeds defaultValue instead of throwing.
     */
    inline fun <reified T> bind(subject: ObservableValue2<T>, key: key, defaultValue: T): ObservableValue2<T> {
        subject.value = read<T>(key) ?: defaultValue
        addSubscription(
            subject.changes.distinctUntilChanged().skip(1)
                .subscribe { value ->
                    if (pref != null) {
                        @Suppress("UNCHECKED_CAST")
                        when (key) {
                            Persist.key.JWT -> pref.putString(key.prefKey, value as String?)
                            Persist.key.fcmToken -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastTimeZone -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastMeNoticeId, Persist.key.lastPeopleNoticeId -> pref.putValue(key.prefKey, value as Int?)
                            Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow, Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus -> pref.putValue(key.prefKey, value as Boolean?)
                            Persist.key.UUID -> pref.putString(key.prefKey, value as String?)
                            Persist.key.peeper_popup_event1001 -> pref.putString(key.prefKey, value as String?)
                            Persist.key.peeper_popup_event1101 -> pref.putString(key.prefKey, value as String?)
                            Persist.key.lastImageSeen, Persist.key.lastUserGalleryVisit, Persist.key.pokeLevel, Persist.key.reportedImageIds, Persist.key.showFreeFeedBanner, Persist.key.GuideMemoriesLimited -> throw IllegalArgumentException("preference key and value type does not match.")
                        }
                    }
                    if (value == null)
                        _internal.remove(key)
                    else
                        _internal[key] = value
                },
            disposeBag
        )
        return subject
    }

    /**
     * Empties the cache, calls pref.clearAll, then reloads through loadInitial. Subjects returned
     * by bind keep their current values and stay subscribed, and maps handed out earlier, such as
     * the one from readReportedImages, are no longer the cached ones after the reload.
     */
    fun clear() {
        _internal.clear()
        pref?.clearAll()
        loadInitial()
    }

    /**
     * Only setCloseFreeFeedBanner emits here. Changes made through set, bind or the map writers
     * do not notify observeKey.
     */
    val valueChangeEmitter = PublishSubject.create<key>()!!

    /**
     * valueChangeEmitter is a PublishSubject, which does not replay, so a subscriber sees only
     * matching keys emitted after it subscribes.
     */
    fun observeKey(key: key) = valueChangeEmitter.filter { it == key }
}
