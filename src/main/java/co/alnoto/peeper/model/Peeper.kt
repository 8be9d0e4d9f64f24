/*
 * Acts as the central hub for one user session: it owns a Realm configuration with a dedicated
 * handler thread, the local store `db`, the server client, the event bus, the photo manager and
 * the gift feed queue. It wires them together at construction. The init block builds `realmConfig`
 * before anything reads `realm`, caches `uid` and `createdAt` from the `me` stream, and starts the
 * photo manager once storage permission is granted and login has finished. Most public methods
 * delegate to `db` or `server`. `queryRealm` moves Realm reads onto `realmThread`, and the notice
 * and UUID methods write through both the optional preferences and `persist._internal`.
 */
package co.alnoto.peeper.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log

import co.alnoto.peeper.SplashActivity
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.calendar.CommonUtils
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.manager.FeedGiftQueue
import co.alnoto.peeper.manager.PhotoBucketManager
import co.alnoto.peeper.model.server.BlockingPeeperExtension
import co.alnoto.peeper.model.server.FeedGiftRequestSender
import co.alnoto.peeper.model.server.PeepBus
import co.alnoto.peeper.model.server.PeepRequest
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.preference.LoginTokenPreferences
import co.alnoto.peeper.ui2.RealmBatch
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.asObservable
import co.alnoto.peeper.ui2.mapNotNull
import co.alnoto.peeper.ui2.unwrap

import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.realm.Realm
import io.realm.RealmConfiguration

import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.util.HashMap
import java.util.Locale
import java.util.UUID

/**
 * `name` only tags the Realm thread name and log messages, so several instances can be told apart.
 */
class Peeper(val context : Context, val config : PeepConfig, val name: String = "nonamed") : TargetUidConvertible {

	//-------------------------------------------------------------------------------------------------------
	//

	val persist = Persist(if (config.shouldSaveToken) LoginTokenPreferences(config.preferenceName) else null)
	/**
	 * `this` is passed while the constructor is still running, so properties declared further
	 * down, such as `realmConfig` and `realmThreadHandler`, are still unassigned at that moment.
	 */
	val db = Peep(this)

	//-------------------------------------------------------------------------------------------------------
	// property

	var uid : String? = null
	/**
	 * This stays 0 until a `me` model with a non-null `createdAt` is emitted.
	 */
	var createdAt : Long = 0

	val server = PeepServer(db, DeviceInfo.createFromDevice(context))
	val photoManager = PhotoBucketManager(context)

	val bus = PeepBus()
	val locale: Locale = CommonUtils.getLocale(context)
	val test : BlockingPeeperExtension = BlockingPeeperExtension(this)

	val disposeBag = SubscriptionBag()

	var chatRoomIdReading : String? = null

	//-------------------------------------------------------------------------------------------------------
	// realm

	val realmConfig : RealmConfiguration
	/**
	 * Each read of this property calls `Realm.getInstance`, which opens a reference-counted
	 * instance that the caller must close; `realmDeleteAll` does this with `use`, and `queryRealm`
	 * does it in `finally`.
	 */
	val realm: Realm get() = Realm.getInstance(realmConfig)

	val realmThread = HandlerThread("RealmHandlerThread_$name")
	val realmThreadHandler : Handler

	//-------------------------------------------------------------------------------------------------------
	// task.

	val task = HashMap<String, WeakReference<PeepBaseActivity>>()
	/**
	 * Only `task` is walked by `finishTaskExceptOne`; weak references let finished activities be
	 * garbage-collected.
	 */
	val taskArray = arrayListOf<WeakReference<PeepBaseActivity>>()

	/**
	 * For a locale whose language is "ko", the query part becomes `?lang=ko`; the URI is rebuilt
	 * on every read.
	 */
	val urlTermsOfUse : Uri get() = Uri.parse("${config.serverAddress}/terms?lang=${locale.language}")
	val urlPrivacyPolicy : Uri get() = Uri.parse("${config.serverAddress}/privacy?lang=${locale.language}")

	/**
	 * This evaluates to "v 0.9.112 (136)"; lowercasing leaves those characters unchanged.
	 */
	val versionText : String = "v ${"0.9.112".toLowerCase()} (136)"

	var sTracker : Tracker? = config.setting.createGATracker()
	val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

	var giftFeedManager = FeedGiftQueue(FeedGiftRequestSender(this))

	/**
	 * The thread must be started first, because its looper is only available after `start`.
	 */
	init {
		realmThread.start()
		realmThreadHandler = Handler(realmThread.looper)

		val builder = RealmConfiguration.Builder()
			.name(config.realmDBName)
			.modules(PeeperRealmModule())
			.schemaVersion(config.realmSchemeVersion)
			.migration(PeepRealmMigration())
		// With this flag set, a schema change wipes the database instead of running
		// `PeepRealmMigration`.
		if (config.realmDeleteOnMigrate)
			builder.deleteRealmIfMigrationNeeded()
		realmConfig = builder.build()

		// Testing users begin with an empty database each time an instance is built; this relies
		// on `realmConfig` having been assigned just above.
		if (config.isTestingUser)
			realmDeleteAll()

		// Every emission refreshes `uid`; a null model or a null `createdAt` leaves the previous
		// values in place.
		db.me.asObservable().subscribe {
			it.value?.let { model ->
				uid = model.userId
				model.createdAt?.let { createdAt = it }
			}

		}.addTo(disposeBag)

		if (!config.isTestingUser) {

			// Both sources are limited to one emission, so `combineLatest` emits once, after
			// storage permission is granted and login is complete; `photoManager.start` therefore
			// runs at most once per instance.
			Observable.combineLatest(
				db.permissionStates.asObservable().mapNotNull { it[PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE] }.filter { it == Peep.DevicePermissionState.Granted }.map { true }.take(1),
				onLoggedIn(),
				BiFunction<Boolean, Boolean, Boolean> { e1, e2 -> e1 && e2 }
			).subscribe {
				photoManager.start()

			}.addTo(disposeBag)
		}

		// Polling starts for every instance, testing users included.
		giftFeedManager.startPolling()
	}

	//-------------------------------------------------------------------------------------------------------
	// public method

	fun <T : PeepResponse> request(request: PeepRequest<T>) = server.request(request)


	fun observeMe() : Observable<UserViewModel> {
		// Completes after the first unwrapped `me` value, so subscribers get a single snapshot
		// rather than updates.
		return db.me.asObservable().unwrap().take(1)
	}


	fun observeUser(id : TargetUidConvertible) : Observable<UserViewModel> {
		return db.users.observe(id.targetUserId())
	}

	fun observeUser(id : String) : Observable<UserViewModel> {
		return db.users.observe(id)
	}

	fun observeImage(id : String) : Observable<SharedImageViewModel> {
		return db.image.observe(id)
	}


	fun observeAllChatRoomsHaveLastChat() : Observable<List<PeepRealmChatRoom>> {
		// Requires `me` and its value to be loaded; otherwise the `!!` throws a
		// NullPointerException.
		return PeepRealmQueryBuilder(realm).queryAllChatRoomsHaveLastChat(db.me.get()!!.value!!.userId)
	}


	fun observeChatUnreadCountTotal() : Observable<Long> {
		return db.chatUnreadTotal.asObservable()
	}


	fun onLoggedIn() : Observable<Boolean> {
		// `take(1)` makes this a one-shot signal, emitted once the user exists and the server
		// reports a token.
		val isLoggedIn = observeMe().map { true }
		val hasServerToken = server.hasToken.asObservable().filter { it }
		return Observables.every(isLoggedIn, hasServerToken).take(1)
	}

	fun getUser(id: String) = db.users.getOrCreate(id)

	fun getNotice(id: String) = db.notices.getOrCreate(id)

	/**
	 * Throws until the `me` subscription in init has set `uid`.
	 */
	override fun targetUserId() : String = uid!!

	/**
	 * Logs at error level, tagged with this instance's `name`.
	 */
	fun log(msg: String) { Log.e("Peeper:$name", msg) }

	//-------------------------------------------------------------------------------------------------------
	// realm

	fun updateLastUserGalleryVisited(userId: String) {
		// Does nothing when the user is not in the store.
		db.getUserOrNull(userId)?.apply {
			updateLastSeenImage()
		}
	}

	fun updateLastImageSeen(imageId: String) {
		db.getImageOrNull(imageId)?.apply {
			updateLastSeen()
		}
	}

	fun setNoticeSeen(type : NoticeActivityType, noticeId : String) {
		// A non-numeric id makes `toInt` throw NumberFormatException; ids of zero or below are
		// ignored.
		val idInt = noticeId.toInt()
		if (idInt > 0) {
			when (type) {
				NoticeActivityType.me -> {
					// The stored id only moves forward: if 12 is stored, 10 is ignored and 15
					// replaces it.
					if (db.meLastSeenNoticeId.get() < idInt) {
						db.meLastSeenNoticeId.set(idInt)
						// The key is fixed, so the `when` below always takes the Int `putValue`
						// branch.
						val key = Persist.key.lastMeNoticeId
						val pref = persist.pref
						// `pref` is null when the config does not save the token; in that case
						// only the in-memory map below is updated.
						if (pref != null) {
							when (key) {
								Persist.key.JWT, Persist.key.fcmToken, Persist.key.lastTimeZone, Persist.key.UUID,
								Persist.key.peeper_popup_event1001, Persist.key.peeper_popup_event1101 ->
									pref.putString(key.prefKey, idInt as String)
								Persist.key.lastMeNoticeId, Persist.key.lastPeopleNoticeId ->
									pref.putValue(key.prefKey, idInt)
								Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow,
								Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus ->
									pref.putValue(key.prefKey, idInt as Boolean)
								else -> throw IllegalArgumentException("preference key and value type does not match.")
							}
						}
						persist._internal[key] = idInt
					}
				}
				NoticeActivityType.people -> {
					// Same forward-only rule as the `me` branch, applied to the people notice id.
					if (db.peopleLastSeenNoticeId.get() < idInt) {
						db.peopleLastSeenNoticeId.set(idInt)
						val key = Persist.key.lastPeopleNoticeId
						val pref = persist.pref
						if (pref != null) {
							when (key) {
								Persist.key.JWT, Persist.key.fcmToken, Persist.key.lastTimeZone, Persist.key.UUID,
								Persist.key.peeper_popup_event1001, Persist.key.peeper_popup_event1101 ->
									pref.putString(key.prefKey, idInt as String)
								Persist.key.lastMeNoticeId, Persist.key.lastPeopleNoticeId ->
									pref.putValue(key.prefKey, idInt)
								Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow,
								Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus ->
									pref.putValue(key.prefKey, idInt as Boolean)
								else -> throw IllegalArgumentException("preference key and value type does not match.")
							}
						}
						persist._internal[key] = idInt
					}
				}
				else -> { /* nothing */ }
			}
		}
	}

	fun updatePokeLevel(userId: String, pokeLevel: Long) {
		// Does nothing for an unknown user.
		db.getUserOrNull(userId)?.run {
			setPokeLevel(pokeLevel)
		}
	}

	//-------------------------------------------------------------------------------------------------------
	// realm

	fun <T> queryRealm(runner: (PeepRealmQueryBuilder) -> T): Single<T> =
		Single.create<T> { sub ->
			realmThreadHandler.post {
				// The instance is opened on the handler thread itself, because Realm instances are
				// bound to the thread that opens them; success or error is delivered from that
				// thread.
				val realm = realm
				try {
					val result = PeepRealmQueryBuilder(realm).run(runner)
					sub.onSuccess(result)
				} catch (e: Exception) {
					e.printStackTrace()
					// The error is printed and then passed to the subscriber, and the instance is
					// still closed in `finally`.
					sub.onError(e)
				}
				finally {
					realm.close()
				}
			}
		}

	/**
	 * Both per-room counts are updated before the total is recomputed, so the total reflects both
	 * changes.
	 */
	fun markAsRead(roomId : String) {
		//read chat unread count
		db.markAsRead(roomId)
		// read peep unread count
		db.updateUnReadCount(roomId)

		db._updateChatUnreadCount()
	}




	//-------------------------------------------------------------------------------------------------------
	// task.

	fun finishTaskExceptOne(nonDeleteTaskName : String) {
		// Matches on the fully qualified class name; activities that were already collected are
		// skipped.
		task.values.forEach { it.get()?.let { if (it.javaClass.name != nonDeleteTaskName) it.finish() } }
	}

	//-------------------------------------------------------------------------------------------------------
	// clear data

	fun realmDeleteAll() = realm.use { instance -> instance.executeTransaction { it.deleteAll() } }


	fun deleteChatRoom(chatRoomId : String?) {
		// A null id does nothing.
		chatRoomId?.let {
			val batch = RealmBatch()
			batch.addRunner { realm ->
				val deleteChatRoom = realm.where(PeepRealmChatRoom::class.java).equalTo("id", chatRoomId).findFirst()

				//last chatRoom 갱신.
				// 지우려는 room id를 현재 보고 있다면, 그 다음 chatroom 을 넣어주어야 한다.
				realm.where(PeepRealmUser::class.java).equalTo("lastChatRoom.id", chatRoomId).findAll().forEach {
					// Users other than me whose last room is the one being deleted get the entry
					// at index 1 from `getChatRoomsWithImageForUser`, skipping the first; for
					// example, with three rooms it takes the second, and with one room it clears
					// the field.
					if (it.id != db.me.get().value?.userId) {
						val queryBuilder = PeepRealmQueryBuilder(realm)
						val next = queryBuilder.getChatRoomsWithImageForUser(it.id)
						it.lastChatRoom = if (next.size > 1) next[1] else null
						realm.copyToRealmOrUpdate(it)
					}
				}

				// The room is flagged as deleted and kept in Realm rather than removed.
				deleteChatRoom.isDeleted = true // flag로 삭제.
				realm.copyToRealmOrUpdate(deleteChatRoom)

			}
			// The runner above only executes when the batch is executed here.
			batch.execute(this)
		}
	}

	//-------------------------------------------------------------------------------------------------------
	// uuid

	fun getDeviceUUID(): String {
		// A stored UUID is reused; a new one is generated only when the stored value is empty.
		val deviceUUID = persist.getUUID()
		if (deviceUUID.isEmpty()) {
			var uuid: UUID
			val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

			try {
				// When ANDROID_ID equals this listed constant, it is not used as the seed.
				if ("9774d56d682e549c" != androidId) { /* this value indicates issue occurrence. */
					// `nameUUIDFromBytes` is deterministic, so the same ANDROID_ID always gives
					// the same UUID.
					uuid = UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8")))
				} else {
					var deviceId: String? = null
					// The telephony id is read only when READ_PHONE_STATE is recorded as granted;
					// otherwise a random UUID is used.
					if (db.permissionStates.get()[PermissionHelper.PermissionType.READ_PHONE_STATE] == Peep.DevicePermissionState.Granted) {
						val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
						deviceId = telephonyManager.deviceId
					}
					if (deviceId != null) {
						uuid = UUID.nameUUIDFromBytes(deviceId.toByteArray(Charset.forName("utf8")))
					} else {
						// A random value differs on each generation, so it stays stable only
						// because it is persisted below.
						uuid = UUID.randomUUID()
					}
				}
			} catch (e: UnsupportedEncodingException) {
				throw RuntimeException(e)
			}
			// The key is UUID, so the `when` takes the `putString` branch.
			val key = Persist.key.UUID
			val value = uuid.toString()
			val pref = persist.pref
			if (pref != null) {
				when (key) {
					Persist.key.JWT, Persist.key.fcmToken, Persist.key.lastTimeZone, Persist.key.UUID,
					Persist.key.peeper_popup_event1001, Persist.key.peeper_popup_event1101 ->
						pref.putString(key.prefKey, value)
					Persist.key.lastMeNoticeId, Persist.key.lastPeopleNoticeId ->
						pref.putValue(key.prefKey, value as Int)
					Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow,
					Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus ->
						pref.putValue(key.prefKey, value as Boolean)
					else -> throw IllegalArgumentException("preference key and value type does not match.")
				}
			}
			persist._internal[key] = value
			return uuid.toString()
		}
		return deviceUUID
	}

	//-------------------------------------------------------------------------------------------------------
	// etc.
	fun updateLauncherBadge(count : Long, className: String = SplashActivity::class.java.name) {
		// Launchers that listen for this action read the package, class and count extras.
		val badgeIntent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
		badgeIntent.putExtra("badge_count_package_name", context.packageName)
		badgeIntent.putExtra("badge_count_class_name", className)
		// The Long count is narrowed to Int, and values above Int.MAX_VALUE wrap around.
		badgeIntent.putExtra("badge_count", count.toInt())
		// This flag lets receivers in stopped packages get the broadcast.
		badgeIntent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
		context.sendBroadcast(badgeIntent)
	}

}
