/*
 * Routes incoming push data and tapped notifications into requests and screen changes, and
 * registers the device's FCM token with the server. Push data from handlePush or handleData
 * becomes a PeepMessage that goes through messageSubject to handleMessage, which refreshes server
 * data and may show a popup. Tapped notices are pushed into noticeSubject as a type and JSON
 * string pair, and handleNotice opens, reuses or finishes activities from them. Token registration
 * and analytics identity wait for peeper.onLoggedIn(), and their subscriptions live in disposeBag,
 * apart from the subject subscriptions in subjectBag.
 */
package co.alnoto.peeper.core

import android.content.Intent
import co.alnoto.peeper.App
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.MainActivity
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.controller.share.ShareActivity
import co.alnoto.peeper.core.message.CommentMessage
import co.alnoto.peeper.core.message.PeepMessage
import co.alnoto.peeper.core.message.PushPayload
import co.alnoto.peeper.core.message.ReshownMessage
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.asObservable
import co.alnoto.peeper.ui2.runDelayed
import co.alnoto.peeper.ui2.unwrap
import co.alnoto.peeper.calendar.LogTag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.model.NoticeType
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.Persist
import co.alnoto.peeper.model.server.CursorRequest
import co.alnoto.peeper.model.server.CursorType
import co.alnoto.peeper.model.server.DeviceRequest
import co.alnoto.peeper.model.server.GetUserProfileRequest
import co.alnoto.peeper.model.server.SocialListRequest
import co.alnoto.peeper.model.server.chats.SyncChatRequest
import com.appsflyer.AppsFlyerLib
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.instabug.library.Instabug
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/**
 * One instance serves one Peeper and reads its config, server, db, task map and persisted token.
 */
class NotificationHandler(val peeper: Peeper) {
	val disposeBag = SubscriptionBag()
	private val subjectBag = SubscriptionBag()
	/**
	 * Starts as disconnected and becomes registered only after the server accepts a device
	 * registration.
	 */
	val connectionState = ObservableValue2(ConnectionState.disconnected)

	// keep fcm token on persist
	val fcmToken: ObservableValue<String?> = peeper.persist.bind(ObservableValue(null), Persist.key.fcmToken)
	/**
	 * Reassigned by resetSubjects, so it is a var and callers should reach it only through
	 * handlePush or handleData.
	 */
	private var messageSubject: PublishSubject<PeepMessage> = PublishSubject.create()
	/**
	 * The setter is private because resetSubjects replaces the subject; outside code only reads it
	 * to push notices.
	 */
	var noticeSubject: PublishSubject<Pair<NoticeType, String?>> = PublishSubject.create()
		private set

	enum class ConnectionState {
		disconnected,
		registered
	}

	/**
	 * For a testing user neither the login hook nor token registration runs, but the two subjects
	 * are always subscribed.
	 */
	init {
		if (!peeper.config.isTestingUser) {
			peeper.onLoggedIn()
				.subscribe { onLoggedIn() }
				.addTo(disposeBag)

			registerFcmToken()
		}

		subscribeSubjects()
	}

	/**
	 * An error or completion ends an Rx subscription, so both terminal callbacks call
	 * resetSubjects to build fresh subjects and keep later messages flowing.
	 */
	private fun subscribeSubjects() {
		noticeSubject
			.subscribe({
				handleNotice(it)
			}, {
				it.printStackTrace()
				resetSubjects()
			}, {
				resetSubjects()
			})
			.addTo(subjectBag)

		messageSubject
			.subscribe({
				handleMessage(it)
			}, {
				it.printStackTrace()
				resetSubjects()
			}, {
				resetSubjects()
			})
			.addTo(subjectBag)
	}

	/**
	 * subjectBag.clear() disposes only the two subject subscriptions.
	 * The init, token and Instabug subscriptions and any pending gallery loads are kept.
	 */
	private fun resetSubjects() {
		subjectBag.clear()

		messageSubject = PublishSubject.create()
		noticeSubject = PublishSubject.create()

		subscribeSubjects()
	}

	/**
	 * The type decides which lists are reloaded, and a Commented message may hide its popup; every
	 * other type still reaches msg.show().
	 */
	fun handleMessage(msg: PeepMessage) {
		Logger.debug(LogTag.PushNotification, "PeepUI.handle", msg)

		// The reload requests below run only when App.instance.isEnabled is false.
		val isPopupEnabled = !App.instance.isEnabled
		var showPopup = true

		when (msg.type) {
			NoticeType.FriendShareGallery, NoticeType.SelectiveShareGallery,
			NoticeType.ConfirmedFriend,
			NoticeType.SomeonePeeping, NoticeType.ReshownFriends, NoticeType.ReshownSelective, NoticeType.Reshowed, NoticeType.ReshowedSomeone, NoticeType.GALLERY_EMPTY -> {
				if (isPopupEnabled) {
					peeper.request(CursorRequest(peeper, CursorType.noticeMe))

					// load social list
					peeper.request(SocialListRequest())
				}
			}
			NoticeType.OpenShareGallery, NoticeType.ReshownPublic -> {
				if (isPopupEnabled) {
					peeper.request(CursorRequest(peeper, CursorType.noticePeople))

					// load social list
					peeper.request(SocialListRequest())
				}
			}
			NoticeType.RequestFriend -> {
				if (isPopupEnabled) {
					peeper.request(CursorRequest(peeper, CursorType.friendRequests))
				}
			}
			// Comments trigger a chat sync whose response is handled on the main thread.
			NoticeType.Commented -> {
				if (isPopupEnabled) {
					val request = SyncChatRequest(peeper)
					peeper.request(request)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(ResponseHandler.create(request))
				}

				// show popup if a commented room is different with a room that is reading now
				if (msg is CommentMessage && isPopupEnabled) {
					// For example, while room "r1" is open, a comment in "r1" gives false and no
					// popup, while a comment in "r2" or with no open room gives true.
					showPopup = (peeper.chatRoomIdReading == null || peeper.chatRoomIdReading != msg.comment.roomId)
				}
			}
			NoticeType.REWARD_RESHOW_RECEIVED -> {
				if (isPopupEnabled) {
					// A message without a uid loads no profile.
					msg.data.uid?.let { sender ->
						// load sender profile
						val request = GetUserProfileRequest(sender)
						peeper.request(request)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(ResponseHandler.create(request))
					}
				}
			}
			else -> {}
		}

		if (showPopup) {
			msg.show()
		}
	}

	/**
	 * msg.second is JSON whose shape depends on msg.first and is parsed with the server's Gson
	 * instance in each branch.
	 */
	fun handleNotice(msg: Pair<NoticeType, String?>) {
		var showPopup = true

		when (msg.first) {
			NoticeType.Commented -> { // change room, redirect
				// Open activities are looked up by class name in peeper.task and read through
				// get(), so a collected activity reads as null.
				val activity = peeper.task[NewPhotoViewerActivity::class.java.name]?.get()
				val rxActivity = peeper.task[RxPhotoViewerByUserActivity::class.java.name]?.get()

				// A notice without a payload throws at payload!!. When the notice arrives through
				// noticeSubject, that ends in resetSubjects.
				val commentedPayload = peeper.server.gson.fromJson(msg.second, CommentMessage.CommentWrapper::class.java).payload!!
				val commentedImageId = commentedPayload.imageId
				val commentedRoomId = commentedPayload.roomId
				val commentedImage = peeper.db.getImageOrNull(commentedImageId ?: "")
				// peeper.uid must be non-null whenever the commented image exists locally.
				val isOwnImage = if (commentedImage != null) commentedImage.owner == peeper.uid!! else false

				if (activity != null && activity is NewPhotoViewerActivity) {
					// For example, with ids [a, b, c] and comment image b the index is 1 and the
					// viewer switches to b, while an image missing from the list gives -1 and a
					// null id list gives null, and both finish the viewer.
					val imageId = activity.imageIdsList.getIds()?.indexOf(commentedImageId)

					// A running viewer is brought back to the front with SINGLE_TOP, so the
					// existing instance is reused.
					if (!activity.isPaused) {
						peeper.context.startActivity(
							Intent(peeper.context, NewPhotoViewerActivity::class.java)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
								.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
					}
					if (imageId != null && imageId >= 0) {
						// on NewPhotoViewerActivity
						activity.selectImage(commentedImageId!!)

						// The chat room is switched only when it differs from the room being read.
						if (peeper.chatRoomIdReading == null || peeper.chatRoomIdReading != commentedPayload.roomId) {
							activity.selectChatRoom(commentedPayload.roomId!!)
						}

						showPopup = false
					} else {
						// finish NewPhotoViewerActivity
						activity.finish()
						// Clearing the reading room lets later comment messages in that room show
						// popups again.
						peeper.chatRoomIdReading = null
						showPopup = true
					}
				} else if (rxActivity != null && rxActivity is RxPhotoViewerByUserActivity) {
					// The user viewer is kept only when it already shows the comment's sender,
					// otherwise it is finished.
					if (rxActivity.userId == commentedPayload.sender) {
						if (!rxActivity.isPaused) {
							peeper.context.startActivity(
								Intent(peeper.context, RxPhotoViewerByUserActivity::class.java)
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
						}

						rxActivity.selectChatRoom(commentedRoomId ?: "")
						showPopup = false
					} else {
						rxActivity.finish()
						peeper.chatRoomIdReading = null
						showPopup = true
					}
				}

				// A fresh viewer opens only when no open viewer took the notice and the image is
				// in the local db, which means it never opens for an unknown image.
				if (showPopup && commentedImage != null) {
					// Own images open in the image viewer on the commented room, and other users'
					// images open in the per-user viewer on that room.
					if (isOwnImage) {
						peeper.context.startActivity(
							Intent(peeper.context, NewPhotoViewerActivity::class.java)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
								.putExtra(NewPhotoViewerActivity.userIdKey, commentedImage.owner)
								.putExtra(NewPhotoViewerActivity.imageIdsKey, arrayListOf(commentedImage.id))
								.putExtra(NewPhotoViewerActivity.positionKey, 0)
								.putExtra(NewPhotoViewerActivity.selectedChatRoomIdKey, commentedPayload.roomId))
					} else {
						peeper.context.startActivity(
							Intent(peeper.context, RxPhotoViewerByUserActivity::class.java)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
								.putExtra(RxPhotoViewerByUserActivity.userIdKey, commentedPayload.sender)
								.putExtra(RxPhotoViewerByUserActivity.chatRoomIdKey, commentedRoomId)
						)
					}
				}
			}
			NoticeType.Poked -> {
				val activity = peeper.task[ShareActivity::class.java.name]?.get()

				// ShareActivity is started only when none is already tracked, so repeated pokes do
				// not stack copies.
				if (activity == null) {
					peeper.context.startActivity(Intent(peeper.context, ShareActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
				}
			}
			NoticeType.ConfirmedFriend, NoticeType.RequestFriend, NoticeType.GALLERY_EMPTY -> { // finish all activities except MainActivity
				val payload = peeper.server.gson.fromJson(msg.second, PushPayload::class.java)
				// Every tracked activity except MainActivity is finished before the gallery is
				// shown.
				peeper.finishTaskExceptOne(MainActivity::class.java.name)

				// load gallery
				payload.sender?.let { sender ->
					val activity = peeper.task[MainActivity::class.java.name]?.get()

					if (activity != null && activity is MainActivity) {
						// The gallery opens 100 ms later and only if MainActivity is tracked.
						runDelayed(100) {
							activity.showUserGallery(sender)
						}
					}
				}
			}
			NoticeType.ReshownPublic, NoticeType.ReshownFriends,
			NoticeType.ReshownSelective, NoticeType.Reshowed -> {
				// finish NewPhotoViewerActivity
				peeper.task[NewPhotoViewerActivity::class.java.name]?.get()?.finish()

				// A payload without imageId finishes the viewer and opens nothing.
				val imageId = peeper.server.gson.fromJson(msg.second, ReshownMessage.ReshownPayload::class.java).imageId

				if (imageId != null) {
					// Unlike getImageOrNull above, this lookup expects the image to be stored
					// locally.
					val image = peeper.db.getImage(imageId)

					peeper.context.startActivity(
						Intent(peeper.context, NewPhotoViewerActivity::class.java)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra(NewPhotoViewerActivity.userIdKey, image.owner)
							.putExtra(NewPhotoViewerActivity.imageIdsKey, arrayListOf(image.id))
							.putExtra(NewPhotoViewerActivity.positionKey, 0)
					)
				}
			}
			NoticeType.OpenShareGallery, NoticeType.SelectiveShareGallery, NoticeType.FriendShareGallery -> {
				// finish NewPhotoViewerActivity
				peeper.task[NewPhotoViewerActivity::class.java.name]?.get()?.finish()

				val payload = peeper.server.gson.fromJson(msg.second, PushPayload::class.java)

				// The profile is fetched first, and switchMap then follows the stored user so
				// sharedImages reflects the response.
				payload.sender?.let { sender ->
					// load sender profile
					peeper.request(GetUserProfileRequest(sender))
						.switchMap {
							peeper.observeUser(sender)
						}
						.take(1)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe {
							peeper.context.startActivity(
								Intent(peeper.context, NewPhotoViewerActivity::class.java)
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
									.putExtra(NewPhotoViewerActivity.userIdKey, sender)
									.putExtra(NewPhotoViewerActivity.imageIdsKey, ArrayList(it.sharedImages.idList ?: listOf()))
									.putExtra(NewPhotoViewerActivity.positionKey, 0))
						}
						.addTo(disposeBag)
				}
			}
			else -> {}
		}
	}

	fun onLoggedIn() {

	}

	/**
	 * Each token change after login re-registers the device, and the subscription lives in
	 * disposeBag for the handler's lifetime.
	 */
	fun registerFcmToken() {
		var prevFcmToken = ""

		// combineLatest needs both a login emission and a token, so a token set before login waits
		// until login.
		Observables.combineLatest(peeper.onLoggedIn(), fcmToken.changes) { a, b -> b }
			.unwrap()
			.subscribe { token ->
				if (prevFcmToken != token) {
					// register device with a server
					val request = DeviceRequest(token, DeviceRequest.RequestType.register, peeper.locale.language)

					val handler = ResponseHandler.create(request)
						.setSuccessHandler {
							// The accepted token is persisted and the connection state set
							// together in the success handler, on the main thread.
							peeper.persist.set(Persist.key.fcmToken, token)
							connectionState.value = ConnectionState.registered

							// save token
							prevFcmToken = token
						}

					peeper.request(request)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(handler)
				}
			}
			.addTo(disposeBag)

		// register fcm token
		fcmToken.value = FirebaseInstanceId.getInstance().token

		onRegistrationSkipped()
		identifyInstabugUser()
	}

	fun onRegistrationSkipped() {
	}

	/**
	 * Does nothing when analytics is disabled.
	 */
	fun identifyInstabugUser() {
		if (!peeper.config.isAnalyticsEnabled)
			return

		peeper.observeMe()
			.subscribe { me ->
				if (peeper.config.instaBugKey != null) {
					// distinctUntilChanged means Instabug is updated only when the email or name
					// actually changes.
					val watchEmail = me.email.asObservable().distinctUntilChanged()
					val watchFullName = me.fullName.asObservable().distinctUntilChanged()

					Observables.combineLatest(watchEmail, watchFullName) { email, fullName -> Pair(email, fullName) }
						.subscribe {
							// identify user
							Instabug.identifyUser(it.first ?: "unknown", it.second)

							// set custom attributes
							Instabug.setUserAttribute("country", peeper.locale.country)
							Instabug.setUserAttribute("language", peeper.locale.language)

							// set uid
							Instabug.setUserAttribute("uid", me.uid)
						}
						.addTo(disposeBag)
				}
				// The AppsFlyer customer id is set for each user emission even without an Instabug
				// key.
				AppsFlyerLib.getInstance().setCustomerUserId(me.uid)
			}
			.addTo(disposeBag)
	}

	/**
	 * A null map is sent as an empty map, and nothing is sent when analytics is disabled.
	 */
	fun logEvent(event: AnalyticsEvent, map: HashMap<String, Any>? = null) {
		if (!peeper.config.isAnalyticsEnabled)
			return

		AppsFlyerLib.getInstance().trackEvent(Instabug.getApplicationContext(), event.eventName, map ?: hashMapOf())
	}

	/**
	 * Storing the token pushes it into the registration stream in registerFcmToken, and only a
	 * non-null token is also sent to AppsFlyer.
	 */
	fun updatePushToken(token: String?) {
		fcmToken.value = token
		if (token != null) {
			AppsFlyerLib.getInstance().updateServerUninstallToken(Instabug.getApplicationContext(), token)
		}
	}

	fun handlePush(fromBackground: Boolean, msg: RemoteMessage) {
		// PeepMessage.create may return null, and such data is dropped without reaching
		// handleMessage.
		val msg = PeepMessage.create(peeper, fromBackground, msg.data)

		msg?.let {
			messageSubject.onNext(it)
		}
	}

	/**
	 * Same path as handlePush, but for a plain key-value map instead of a RemoteMessage.
	 */
	fun handleData(fromBackground: Boolean, dict: Map<String, String>) {
		val msg = PeepMessage.create(peeper, fromBackground, dict)

		msg?.let {
			messageSubject.onNext(it)
		}
	}
}
