/*
 * Runs a full-screen photo viewer that pages through image ids and, for the image on screen, shows
 * its owner, status, viewer list and chat rooms, with chatting, downloading, stop sharing,
 * reporting and removal from memories. onCreate takes the fragments from the layout and wires
 * streams: the pager fragment's current image id sets imageSubject, and subscriptions on
 * imageSubject, chatRoomIdSubject and uiState update the user list, comment pager, action bar
 * buttons and visible panels. The open chat room id is shared by the user list fragment, the
 * comments fragment and chatRoomIdSubject, and a pick in either fragment goes through
 * setupChatRoomVisible. uiState moves among FullImage, FullImageWithInfo and Chatting,
 * applyUiState redraws for each image and state pair, and onBackPressed leaves Chatting before it
 * finishes the activity. Long-lived subscriptions go into disposables, while the per-image one
 * goes into compositeDisposable.
 */
package co.alnoto.peeper.controller.new2

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.LogTag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.calendar.StorageUtils
import co.alnoto.peeper.calendar.StringUtils
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.PhotoViewPager
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.controller.new2.event.ChatRoomOptions
import co.alnoto.peeper.controller.new2.event.PhotoGestureState
import co.alnoto.peeper.databinding.NewPhotoViewerActivityBinding
import co.alnoto.peeper.http.model.FriendState
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.http.model.SharedImage
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.manager.SoundManager
import co.alnoto.peeper.manager.SoundType
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.PeepRealmChatRoom
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.ReportReasonType
import co.alnoto.peeper.model.cache.IdListHolder
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.ImageActionRequest
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.chats.SendChatRequest
import co.alnoto.peeper.model.server.chats.SyncChatRequest
import co.alnoto.peeper.model.server.memories.DeleteMemoriesImagesRequest
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.MenuBuilder
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.RealmBatch
import co.alnoto.peeper.ui2.ValueBox
import co.alnoto.peeper.ui2.runDelayed
import co.alnoto.peeper.ui2.mapNotNull
import co.alnoto.peeper.ui2.mapValue
import co.alnoto.peeper.ui2.unwrap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import uk.co.senab.photoview.PhotoView

/**
 * Implements OnGlobalLayoutListener to read soft keyboard visibility from the photo container's
 * height, and ReshowListener so PhotoStatusFragment can report a cancelled reshow through
 * onReshowCancelled.
 */
class NewPhotoViewerActivity : PeepBaseActivity(), ViewTreeObserver.OnGlobalLayoutListener, PhotoStatusFragment.ReshowListener {
    companion object {
        /**
         * Extra keys written by newIntent and read back in onCreate, so a key renamed in one place
         * must be renamed in the other.
         */
        val userIdKey = "userId"
        val imageIdsKey = "imageIds"
        val positionKey = "position"
        val selectedChatRoomIdKey = "selectedChatRoomId"
        val kindPhotoViewerKey = "kindPhotoViewer"
        val memoriesIdKey = "memoriesId"

        /**
         * REORDER_TO_FRONT brings a running instance of this activity forward instead of stacking
         * a new one. The id list is stored as a Serializable and read back with
         * getStringArrayListExtra. The kind is stored as its int value and decoded with
         * PhotoType.fromValue in onCreate, where a value that decodes to Unknown keeps the Normal
         * default. selectedChatRoomId and memoriesId may be null, and each one only has an effect
         * when present.
         */
        fun newIntent(activity: PeepBaseActivity, uid: String, imageIds: ArrayList<String>, position: Int,
                      selectedChatRoomId: String? = null, kind: PhotoType = PhotoType.Normal,
                      memoriesId: String? = null): Intent {
            val intent = Intent(activity, NewPhotoViewerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra(userIdKey, uid)
            intent.putExtra(imageIdsKey, imageIds as Serializable)
            intent.putExtra(positionKey, position)
            intent.putExtra(selectedChatRoomIdKey, selectedChatRoomId)
            intent.putExtra(kindPhotoViewerKey, kind.value)
            intent.putExtra(memoriesIdKey, memoriesId)
            return intent
        }
    }
    /**
     * Panel layouts drawn by applyUiState: FullImage hides the info panels, FullImageWithInfo
     * shows the action bar and the status panel, and Chatting shows the comment pager and turns
     * the left button.
     */
    enum class UIState {
        FullImage,
        FullImageWithInfo,
        Chatting
    }
    /**
     * Derived in onGlobalLayout from how much the photo container has shrunk, and read by the
     * subscription that posts ChatRoomOptions.
     */
    enum class KeyboardState {
        Show,
        Hide
    }

    /**
     * PhotoCover mode only: stored in userPhotoInfoMap under the first image id of each user's run
     * of images, holding that user's id, image count and full id list for the pager fragment.
     */
    data class UserPhotoInfo(val uid: String, val totalPhotoCnt: Int, val imageIds: List<String>)

    private val logTag = LogTag.PhotoViewer
    private fun log(msg: String) = Logger.debug(logTag, msg)
    /**
     * True from the start of animateActionbar until its last fade ends; the click stream on the
     * center views drops clicks while it is set, so a running chain is never restarted halfway
     * through.
     */
    private var actionbarAnimating = false
    private lateinit var binding: NewPhotoViewerActivityBinding
    private var userId: String? = null
    private lateinit var photoPagerFragment: NewPhotoPagerFragment
    private lateinit var commentsFragment: NewPhotoCommentFragment
    /**
     * Starts as the intent position and is then set to the pager's current item on every image
     * change; onResume uses it to find the image to mark as seen.
     */
    private var imagePosition: Int = 0
    /**
     * The image registered as a tick listener, kept so it can be unregistered when the next image
     * arrives.
     */
    private var currentImage: SharedImageViewModel? = null
    private var photoViewerKind: PhotoType = PhotoType.Normal

    /**
     * Current image view model, set only from the pager's id stream; most per-image UI is computed
     * from its changes.
     */
    private val imageSubject: ObservableValue<SharedImageViewModel> = ObservableValue(null)
    /**
     * Ids shown by the pager. removeImage takes ids out of it and moves the pager, and once it is
     * empty the activity finishes.
     */
    val imageIdsList: IdListHolder<SharedImage, SharedImageViewModel> = IdListHolder()

    /**
     * Open chat room, by server id or local id; null means no room is open. It is cleared on every
     * image change and whenever applyUiState draws a state other than Chatting.
     */
    private val chatRoomIdSubject: ObservableValue<String> = ObservableValue(null)
    /**
     * Set on every image change by comparing the image owner with the current user's id.
     */
    private val isOwnImage: ObservableValue2<Boolean> = ObservableValue2(false)
    private val uiState: ObservableValue2<UIState> = ObservableValue2(UIState.FullImageWithInfo)
    /**
     * Current user's sender id in the open room, set from chatRoomObs and used by the send button;
     * when it is null an empty string is sent.
     */
    private val selectedSenderId = ObservableValue<String>(null)
    private val keyboardState = ObservableValue2(KeyboardState.Hide)

    /**
     * Full display height in pixels, compared with the photo container height in onGlobalLayout.
     */
    private val deviceHeight by lazy { resources.displayMetrics.heightPixels }
    /**
     * Pixels: a height difference above this counts as the keyboard being shown, and anything at
     * or below it counts as hidden.
     */
    private val keyboardHeightThreshold = 100
    /**
     * Null unless the launching intent carried a memories id; without one, deleteFromMemories and
     * the memories cleanup in stopSharing and onReshowCancelled do nothing.
     */
    private val memoriesId: String? by lazy { intent.getStringExtra(memoriesIdKey) }

    /**
     * PhotoCover mode only: maps the first image id of each user to a flag. While the flag of the
     * image on screen is true, paging is disabled; when it turns false, paging is enabled again
     * and the cover content fades back in. Ids that are not keys count as unseen.
     */
    private val seenImages = ObservableValue2(hashMapOf<String, Boolean>())
    private val userPhotoInfoMap = hashMapOf<String, UserPhotoInfo>()

    // cleared every time the displayed image changes
    private val compositeDisposable = SubscriptionBag()

    /**
     * True only while rotateLeftButton's animation runs. rotated becomes true once the left button
     * rests at -90° and false when it is back at 0°, and onBackPressed uses it to tell whether the
     * chat panel is open.
     */
    val leftButtonAnimating = ObservableValue2(false)
    val rotated = ObservableValue2(false)

    /**
     * Setup runs only when isRestarted is false. Otherwise binding, photoPagerFragment and
     * commentsFragment are left unset, and onDestroy catches the error from reading the unset
     * binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isRestarted) {
            binding = DataBindingUtil.setContentView(this, R.layout.new_photo_viewer_activity)

            window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT

            // Slide-in entry animation; every exit path below sets its own exit animation.
            overridePendingTransition(R.anim.slide_down_in_from_bottom, R.anim.slide_down_out_screen)

            // Gives onGlobalLayout keyboard detection; onDestroy removes the listener through
            // binding.containerPhoto.
            findViewById<RelativeLayout>(ViewIds.Id.container_photo)?.viewTreeObserver?.addOnGlobalLayoutListener(this)

            userId = intent.getStringExtra(userIdKey)
            val imageIds = intent.getStringArrayListExtra(imageIdsKey)
            imagePosition = intent.getIntExtra(positionKey, 0)
            val selectedChatRoomId = intent.getStringExtra(selectedChatRoomIdKey)

            /**
             * photoViewerKind
             */
            val kindPhotoViewerValue = intent.getIntExtra(kindPhotoViewerKey, PhotoType.Unknown.value)

            // A missing extra reads as PhotoType.Unknown.value. Only a value that decodes to a
            // known kind replaces the Normal default, so photoViewerKind keeps Normal otherwise.
            if (PhotoType.fromValue(kindPhotoViewerValue) != PhotoType.Unknown) {
                photoViewerKind = PhotoType.fromValue(kindPhotoViewerValue)
            }

            // PhotoCover builds its own id list below, so only the other kinds need ids from the
            // intent. When the list is missing or empty, an error dialog is shown and the activity
            // finishes once it is dismissed, and none of the wiring below runs.
            if (photoViewerKind != PhotoType.PhotoCover && (imageIds == null || imageIds.size == 0)) {
                ConfirmDialog(this@NewPhotoViewerActivity, R.string.Message_Error, R.string.Message_ImageNotFound, DialogButton.Ok)
                        .show().subscribe {
                            finish()
                            overridePendingTransition(0, R.anim.slide_down_out_screen)
                        }.addTo(disposables)
            } else {
                if (photoViewerKind == PhotoType.Unknown) {
                    Logger.info("PhotoViewer kind Unknown")
                } else {

                    // Builds one flat list: the current user's images first, then the images of
                    // each other user with at least one shared image. Each user's first id becomes
                    // a key in userPhotoInfoMap and in seenMap with the value true, which marks
                    // where that user's run begins. Example: me [a,b], X [c], Y [d,e] give photos
                    // [a,b,c,d,e] with keys a, c and d.
                    if (photoViewerKind == PhotoType.PhotoCover) {
                        val seenMap = hashMapOf<String, Boolean>()

                        val myPhotos = peep.getUserOrNull(userId ?: "")?.sharedImages?.getIds() ?: listOf()
                        val myTotalPhotoCnt = myPhotos.size

                        if (myPhotos.size > 0) {
                            userPhotoInfoMap[myPhotos[0]] = UserPhotoInfo(userId ?: "",
                                    myTotalPhotoCnt, myPhotos)
                            seenMap[myPhotos[0]] = true
                        }

                        // When socialList is null, only my own photos are used.
                        val photos = peep.socialList.getIds()?.filter {
                            // Drops the current user, who is already first in the list, and users
                            // without shared images, so it[0] below has an element.
                            if (it == userId) {
                                false
                            } else {
                                peep.getUserOrNull(it)?.let { user -> (user.sharedImages.getIds()?.size ?: 0) > 0 } ?: false
                            }
                        }?.let { socialList ->
                            val photos = ArrayList<String>(myPhotos)

                            socialList.forEach {
                                val uid = it
                                peep.getUserOrNull(uid)?.sharedImages?.getIds()?.let {
                                    userPhotoInfoMap[it[0]] = UserPhotoInfo(uid, it.size, it)
                                    seenMap[it[0]] = true
                                    photos.addAll(it)
                                }
                            }
                            photos
                        } ?: ArrayList<String>(myPhotos)

                        // Both are set before bindPhotos so the pager fragment gets the finished
                        // list and flags.
                        seenImages.set(seenMap)
                        imageIdsList.setIdList(photos)
                    } else {
                        imageIdsList.setIdList(imageIds)
                    }

                    // The fragments come from the layout by id, and these casts fail if the layout
                    // puts a different fragment type there.
                    photoPagerFragment = supportFragmentManager.findFragmentById(ViewIds.Id.fragment_pager) as NewPhotoPagerFragment
                    photoPagerFragment.bindPhotos(imageIdsList, imagePosition, photoViewerKind, seenImages, userPhotoInfoMap)

                    val userListFragment = supportFragmentManager.findFragmentById(ViewIds.Id.fragment_user_list) as HorizontalUserListFragment
                    commentsFragment = supportFragmentManager.findFragmentById(ViewIds.Id.fragment_chats) as NewPhotoCommentFragment
                    val photoStatusFragment = supportFragmentManager.findFragmentById(ViewIds.Id.fragment_photo_status) as PhotoStatusFragment
                    photoStatusFragment.setReshowState(photoViewerKind)

                    // Main per-image flow. Each distinct non-null id from the pager reloads the
                    // three fragments, updates the seen state, fills the action bar, sets
                    // imageSubject (which fires every imageSubject subscription), sends a view
                    // request and clears the open room. distinctUntilChanged keeps a repeated id
                    // from redoing all of this.
                    photoPagerFragment.imageIdSubject.changes.unwrap().distinctUntilChanged().doOnNext {
                        log("Photo ID change found. >> $it")
                    }.subscribe { imageId ->
                        userListFragment.loadUserList(imageId)
                        commentsFragment.loadChatRooms(imageId)
                        photoStatusFragment.loadPhotoStatus(imageId)

                        val image = peep.getImage(imageId)
                        // Ids missing from seenImages count as unseen, so outside PhotoCover mode
                        // (where the map is empty) every image shown calls updateLastImageSeen.
                        val isSeen = seenImages.value[imageId] ?: false

                        if (!isSeen) {
                            peeper.updateLastImageSeen(imageId)
                        }

                        binding.actionbar.setUser(peeper.db.getUser(image.owner))
                        binding.actionbar.setPhoto(image)

                        // Must come before sendViewRequest, which reads the image from
                        // imageSubject.
                        imageSubject.set(image)

                        sendViewRequest()
                        // Reads the pager's current item from the fragment's view, and the !!
                        // throws if that view is not there.
                        imagePosition = photoPagerFragment.view?.findViewById<PhotoViewPager>(ViewIds.Id.pager)!!.currentItem

                        if (image.owner == peep.me.get()?.value?.id) {
                            isOwnImage.set(true)
                        } else {
                            isOwnImage.set(false)
                        }

                        // Drops the room of the previous image; the chatRoomIdSubject subscription
                        // then clears the user list selection and chatRoomIdReading.
                        chatRoomIdSubject.set(null)

                        // Unsubscribes the previous image's seen-flag stream before this image's
                        // stream is added, so only one such stream is active at a time.
                        compositeDisposable.clear()

                        if (photoViewerKind == PhotoType.PhotoCover) {

                            // Follows later changes of this image's flag: true disables paging,
                            // and false enables it and brings the cover content back to full
                            // opacity.
                            seenImages.changes.filter { it.containsKey(imageId) }.mapNotNull { it[imageId] }
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                                        if (it) {
                                            photoPagerFragment.setPagingEnabled(false)
                                        } else {
                                            photoPagerFragment.setPagingEnabled(true)
                                            applyContentAlpha(1f)
                                        }
                                    }.addTo(compositeDisposable)

                            // An absent or false flag enables paging here straight away, without
                            // waiting for the stream above to fire.
                            if (!(seenImages.value[imageId] ?: false)) {
                                photoPagerFragment.setPagingEnabled(true)
                            }

                            // Looks one position ahead: if the next id is a key in seenImages with
                            // the value false, it is set to true in the same map and the map is
                            // set again, so reaching that image disables paging. Example: list
                            // [a,b,c] with keys a and c and b on screen, so c is set to true if it
                            // was false.
                            imageIdsList.getIds()?.let {
                                val currentPosition = it.indexOf(imageId)
                                if (it.size > currentPosition + 1) {
                                    val nextImageId = it[currentPosition + 1]
                                    if (seenImages.value.containsKey(nextImageId)) {
                                        val seenMap = seenImages.value
                                        if (seenMap[nextImageId] == false) {
                                            seenMap[nextImageId] = true
                                            seenImages.set(seenMap)
                                        }
                                    }
                                }
                            }
                        }
                    }.addTo(disposables)

                    // An empty string stands for no room: the user list is told to select nothing
                    // and chatRoomIdReading is cleared.
                    chatRoomIdSubject.changes.mapValue { it ?: "" }.subscribe {
                        userListFragment.selectRoom(it)
                        if (it.isNotEmpty()) {
                            peeper.chatRoomIdReading = it
                        } else {
                            peeper.chatRoomIdReading = null
                        }

                    }.addTo(disposables)

                    // skip(1) ignores the value present at subscription, so only later picks in
                    // the user list count. While chatting, picking the room already open acts like
                    // back and closes the chat; any other pick opens that room and moves the
                    // comment pager to it.
                    userListFragment.selectedRoomId.changes.skip(1).unwrap().doOnNext {
                        log("userListFragment.selectedChatRoomId change found, setting to commentsFragment >> $it")
                    }.subscribe {
                        when (uiState.value) {
                            NewPhotoViewerActivity.UIState.Chatting -> {
                                if (chatRoomIdSubject.value == it) {
                                    onBackPressed()
                                } else {
                                    setupChatRoomVisible(it)
                                    commentsFragment.selectRoom(it)
                                }

                            }
                            else -> {
                                setupChatRoomVisible(it)
                                commentsFragment.selectRoom(it)
                            }

                        }
                    }.addTo(disposables)

                    // Swipes in the comment pager: skip(1) drops the starting value, and each
                    // distinct room id opens that room and sets chatRoomIdSubject. The subject is
                    // set here even when setupChatRoomVisible does not find the room.
                    commentsFragment.selectedRoomId.changes.skip(1).unwrap().distinctUntilChanged().doOnNext {
                        log("Found chat room id change, selecting user from UserListFragment $it")
                    }.subscribe {
                        setupChatRoomVisible(it)
                        chatRoomIdSubject.set(it)
                    }.addTo(disposables)

                    // Unregisters the previous image before registering the new one, so only one
                    // image is a tick listener at a time.
                    imageSubject.changes.unwrap().subscribe {
                        // remove previous listener
                        currentImage?.apply {
                            peeper.db.removeTickListener(this)
                        }
                        peeper.db.addTickListener(it)
                        currentImage = it
                    }.addTo(disposables)

                    // Sends a SyncChatRequest on every image change; the request is built from
                    // peeper alone, without the image.
                    imageSubject.changes.unwrap().map {
                        SyncChatRequest(peeper)
                    }.subscribe { request ->
                        peeper.request(request).observeOn(AndroidSchedulers.mainThread()).subscribe(ResponseHandler.create(request))
                    }.addTo(disposables)

                    // switchMap drops the room query of the previous image. For another user's
                    // image with no rooms yet, a local room is created in a Realm batch, with a
                    // local id made by joining the image id and owner id with an underscore, and
                    // that room is emitted. Otherwise, if the open room id equals the first room's
                    // localId and that room now has a different, non-empty server id,
                    // chatRoomIdSubject switches to the server id.
                    imageSubject.changes.unwrap().switchMap { image -> image.queryChatRooms() }.map {
                        val image = imageSubject.value!!
                        val chatRoomsOrLocal = if (!image.isOwner && it.size == 0) {
                            val myId = peep.me.get()?.value?.id
                            val tempId = StringUtils.concat(image.id, "_", image.owner)

                            val transaction = RealmBatch()
                            transaction.addRunner { realm ->
                                PeepRealmChatRoom.createLocalChatRoom(realm, tempId, myId, image)
                            }
                            transaction.execute(peeper)

                            listOf(PeepRealmQueryBuilder(peeper.realm).getChatRoomByLocalId(tempId))
                        } else {
                            val chatRoomId = chatRoomIdSubject.value
                            if (chatRoomId != null && chatRoomId.isNotEmpty() && it.size > 0
                                    && it[0].id.isNotEmpty() && it[0].localId == chatRoomId && it[0].id != chatRoomId) {
                                chatRoomIdSubject.set(it[0].id)
                            }
                            it.toList()
                        }

                        chatRoomsOrLocal
                    }.map {
                        // Each room is reduced to its server id. If the comment pager's current
                        // page does not hold the selected room, the comments fragment is moved to
                        // that room. A list shorter than the page index skips the check.
                        it.map { room -> room?.id }
                    }.subscribe { roomIds ->
                        val currentItem = commentsFragment.view?.findViewById<ViewPager>(ViewIds.Id.viewpager)!!.currentItem
                        val selectedRoomId = chatRoomIdSubject.value
                        if (selectedRoomId != null && roomIds.size > currentItem && roomIds[currentItem] != selectedRoomId) {
                            commentsFragment.selectRoom(selectedRoomId)
                        }
                    }.addTo(disposables)

                    // Right menu button: Memories keeps it visible. Other kinds hide it when the
                    // image status is not normal, when the chat container is showing, or when the
                    // image is a reshare whose owner differs from the original's owner. Values are
                    // computed only when the image changes, and false maps to GONE.
                    imageSubject.changes.unwrap().map {
                        val hasParent = it.originalImageId != null
                        // For a reshare, isMine compares the reshare owner with the original's
                        // owner; only a first-hand image is compared with the current user.
                        val isMine = if (hasParent) {
                            val parentImage = peep.getImage(it.originalImageId!!)
                            it.owner == parentImage.owner
                        } else {
                            peep.me.get()?.value?.id == it.owner
                        }

                        var bool = true

                        if (photoViewerKind != PhotoType.Memories) {
                            if (it.state.get() != SharedImageViewModel.ImageStatus.normal) {
                                bool = false
                            }
                            if (findViewById<RelativeLayout>(ViewIds.Id.container_chat).isShown) {
                                bool = false
                            }
                            if (hasParent && !isMine) {
                                bool = false
                            }
                        }

                        bool
                    }.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(RxView.visibility(findViewById<ImageButton>(ViewIds.Id.actionbar_right), View.GONE))
                            .addTo(disposables)

                    // Download button: Memories shows it whenever download is enabled. Other kinds
                    // need download enabled, an image that is not isMine under the same rule as
                    // above, and a normal status. Example: another user's normal image with
                    // download enabled shows it, and an image whose status is not normal hides it.
                    imageSubject.changes.unwrap().map {
                        val isMine = if (it.originalImageId != null) {
                            val parentImage = peep.getImage(it.originalImageId!!)
                            it.owner == parentImage.owner
                        } else {
                            peep.me.get()?.value?.id == it.owner
                        }

                        val bool: Boolean

                        if (photoViewerKind == PhotoType.Memories && it.downloadEnabled.get()) {
                            bool = true
                        } else {
                            val downloadEnabled = it.downloadEnabled.get() && !isMine
                            bool = if (it.state.get() != SharedImageViewModel.ImageStatus.normal) false else downloadEnabled
                        }

                        bool
                    }.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(RxView.visibility(findViewById<ImageButton>(ViewIds.Id.photo_viewer_button_download), View.GONE))
                            .addTo(disposables)


                    // Memories shows the memories label in place of the time and profile views.
                    // Other kinds replay the profile-to-time fade when either view is clicked, and
                    // play it once on opening.
                    if (photoViewerKind == PhotoType.Memories) {
                        findViewById<AppCompatTextView>(ViewIds.Id.actionbar_center_memories).visibility = View.VISIBLE
                        findViewById<LinearLayout>(ViewIds.Id.actionbar_center_time).visibility = View.GONE
                        findViewById<LinearLayout>(ViewIds.Id.actionbar_center_profile).visibility = View.GONE

                    } else {
                        findViewById<AppCompatTextView>(ViewIds.Id.actionbar_center_memories).visibility = View.GONE

                        val centerTimeObs = RxView.clicks(findViewById<LinearLayout>(ViewIds.Id.actionbar_center_time))
                        val centerProfileObs = RxView.clicks(findViewById<LinearLayout>(ViewIds.Id.actionbar_center_profile))

                        Observable.merge(centerTimeObs, centerProfileObs).filter { !actionbarAnimating }.subscribe {
                            animateActionbar()
                        }.addTo(disposables)

                        animateActionbar()
                    }

                    // Send is enabled only while the text box is not empty.
                    RxTextView.textChanges(findViewById<EditText>(ViewIds.Id.edittext)).map { it.length }.subscribe {
                        findViewById<ImageButton>(ViewIds.Id.ibtn_chat_send).isEnabled = it > 0
                    }.addTo(disposables)

                    // Sends only when an image is shown and a room is open. The request carries
                    // the sender id of the open room (or an empty string), the text and the image
                    // id. SoundManager.loadSound is called and the text is cleared right away,
                    // without waiting for the response.
                    RxView.clicks(findViewById<ImageButton>(ViewIds.Id.ibtn_chat_send)).subscribe {
                        val image = imageSubject.value
                        if (image != null && chatRoomIdSubject.value != null) {
                            val message = findViewById<EditText>(ViewIds.Id.edittext).text.toString()

                            val request = SendChatRequest(peeper, selectedSenderId.get() ?: "", message, image.id)

                            peeper.request(request).observeOn(AndroidSchedulers.mainThread()).subscribe(ResponseHandler.create(request))
                            SoundManager.instance.loadSound(SoundType.SendMessage)

                            findViewById<EditText>(ViewIds.Id.edittext).setText("")
                        }
                    }.addTo(disposables)

                    RxView.clicks(findViewById<ImageButton>(ViewIds.Id.actionbar_left)).subscribe {
                        onBackPressed()
                    }.addTo(disposables)

                    // switchMap lets a new click replace a menu that is still open. The menu has a
                    // single entry chosen for each click: remove from memories in Memories, stop
                    // sharing for the owner, and report for anyone else. Index 0 is that entry,
                    // and the action is chosen again by the same rules.
                    RxView.clicks(findViewById<ImageButton>(ViewIds.Id.actionbar_right)).switchMap {
                        val isUid = peeper.uid == imageSubject.get()?.owner
                        val menuRes = if (photoViewerKind == PhotoType.Memories) {
                            R.string.PhotoViewer_RemovePhotoFromMemories
                        } else {
                            if (isUid) R.string.PhotoViewer_StopSharing else R.string.PhotoViewer_ReportImage
                        }

                        MenuBuilder(this, findViewById<ImageButton>(ViewIds.Id.actionbar_right), arrayListOf(menuRes)).observe()
                    }.subscribe {
                        if (it == 0) {
                            imageSubject.get()?.apply {
                                if (photoViewerKind == PhotoType.Memories) {
                                    deleteFromMemories(this)
                                } else {
                                    val type = if (peeper.uid == imageSubject.get()?.owner)
                                        ImageActionRequest.RequestType.stopSharing
                                    else
                                        ImageActionRequest.RequestType.report
                                    when (type) {
                                        ImageActionRequest.RequestType.stopSharing -> {
                                            stopSharing(this)
                                        }
                                        ImageActionRequest.RequestType.report -> {
                                            showReportMenu(this)
                                        }
                                        else -> {
                                            Logger.error(logTag, "right option click error")
                                        }
                                    }
                                }
                            }
                        }
                    }.addTo(disposables)

                    // Saves the current image's link; savePhoto prefers the bitmap already on
                    // screen and falls back to this link.
                    RxView.clicks(binding.actionbar.downloadButton).subscribe {
                        imageSubject.value?.let {
                            savePhoto(it.link.get())
                        }
                    }.addTo(disposables)

                    // switchMap follows only the status of the current image. Expired, deleted,
                    // originalDeleted and reported disable the text box, and any other status
                    // enables it.
                    imageSubject.changes.unwrap().switchMap { it.state.changes }.let {
                        it.observeOn(AndroidSchedulers.mainThread()).subscribe {
                            when (it) {
                                SharedImageViewModel.ImageStatus.expired,
                                SharedImageViewModel.ImageStatus.deleted,
                                SharedImageViewModel.ImageStatus.originalDeleted,
                                SharedImageViewModel.ImageStatus.reported -> {
                                    findViewById<EditText>(ViewIds.Id.edittext).isEnabled = false
                                }
                                else -> findViewById<EditText>(ViewIds.Id.edittext).isEnabled = true
                            }
                        }.addTo(disposables)
                    }

                    // Finishes the viewer once removeImage has taken out the last id.
                    imageIdsList.observeIds().unwrap().filter { it.isEmpty() }.subscribe {
                        finish()
                    }.addTo(disposables)

                    // Redraws panels whenever the image or the UI state changes, once both have
                    // values. isFriend is true when the owner's friend state equals
                    // FriendState.Accepted.
                    Observables.combineLatest(imageSubject.changes.unwrap(), uiState.changes,
                            { image, state -> Pair(image, state) }).subscribe {
                        val image = it.first
                        val state = it.second
                        val isMine = image.isOwner
                        val isFriend = peep.getUser(image.owner)?.friend?.get() == FriendState.Accepted.intValue
                        applyUiState(image, isMine, isFriend, state)
                    }.addTo(disposables)

                    // Looks a room up by server id first and then by local id, and drops ids that
                    // match neither.
                    val chatRoomObs = chatRoomIdSubject.changes.unwrap().mapNotNull {
                        PeepRealmQueryBuilder(peeper.realm).getChatRoom(it)
                                ?: PeepRealmQueryBuilder(peeper.realm).getChatRoomByLocalId(it)
                    }

                    // Marks read only rooms that have a server id; rooms that exist only locally
                    // have an empty id.
                    chatRoomObs.subscribe {
                        if (it.id.isNotEmpty()) {
                            markAsRead(it.id)
                        }
                    }.addTo(disposables)

                    // Keeps the sender id used by the send button in step with the open room.
                    chatRoomObs.subscribe {
                        selectedSenderId.set(it.getSender(peeper.db.me.get()!!.value!!.id)?.id)
                    }.addTo(disposables)

                    // Marks the room read whenever its last message changes. The null filter skips
                    // results that arrive after the room was deselected. Realm tells the results of
                    // every commit, marking read among them, so only a new last message marks again.
                    chatRoomIdSubject.changes.unwrap().switchMap {
                        PeepRealmQueryBuilder(peeper.realm).queryMessagesForRoom(it)
                    }.filter { chatRoomIdSubject.value != null }
                            .filter { it.isNotEmpty() }
                            .map { it.last() }
                            .distinctUntilChanged()
                            .mapNotNull { it.room?.id }
                            .subscribe {
                                markAsRead(it)
                            }.addTo(disposables)

                    // Gestures: up opens the comment fragment's last room when chat is enabled,
                    // down acts like back, tap toggles the info panels, and left finishes with a
                    // slide-left exit. A profile tap opens a mini profile on the back stack for
                    // users with Normal status only. Direct share hides the keyboard, opens the
                    // camera for that user and finishes. CoverSlideEvent fades the cover content.
                    eventBus.asObservable().subscribe { event ->
                        when (event) {
                            is PhotoGestureState -> {
                                when (event.photoGestureType) {
                                    SwipeDirection.Up -> {
                                        imageSubject.value?.let {
                                            if (it.chatEnabled.get()) {
                                                commentsFragment.chatRoomIdList.lastOrNull()?.apply {
                                                    // true makes setupChatRoomVisible also open the
                                                    // keyboard.
                                                    setupChatRoomVisible(this, true)
                                                }
                                            }
                                        }
                                    }
                                    SwipeDirection.Down -> {
                                        onBackPressed()
                                    }
                                    SwipeDirection.Tap -> {
                                        toggleInfoBar()
                                    }
                                    SwipeDirection.Left -> {
                                        finish()
                                        overridePendingTransition(0, R.anim.slide_left_out_screen)
                                    }
                                    else -> {
                                    }
                                }
                            }
                            is RxPhotoViewerByUserActivity.TappedChatMessageProfile -> {
                                val user = peep.getUserOrNull(event.uid)
                                if (user?.status?.get() == ShareStatus.Normal) {
                                    supportFragmentManager.beginTransaction()
                                            .add(R.id.root, MiniProfileFragment.newInstance(event.uid, true))
                                            .addToBackStack(null)
                                            .commitAllowingStateLoss()
                                }
                            }
                            is RxPhotoViewerByUserActivity.DirectShareImageEvent -> {
                                peep.getUserOrNull(event.uid)?.apply {
                                    KeyboardUtils.hideKeyboard(this@NewPhotoViewerActivity)
                                    CameraActivity.startWithUser(this@NewPhotoViewerActivity, this)
                                    finish()
                                }
                            }
                            is CoverSlideEvent -> {
                                applyContentAlpha(event.alpha)
                            }
                        }
                    }.addTo(disposables)

                    // Gaining focus while not chatting opens the latest room, but only while the
                    // input layout is enabled and at least one room exists.
                    RxView.focusChanges(findViewById<EditText>(ViewIds.Id.edittext)).filter { it }
                            .filter { uiState.value != UIState.Chatting }.subscribe {
                        if (findViewById<View>(ViewIds.Id.layout_edittext).isEnabled
                                && commentsFragment.chatRoomIdList.size > 0
                                && uiState.value != UIState.Chatting) {
                            commentsFragment.chatRoomIdList.lastOrNull()?.apply {
                                setupChatRoomVisible(this, true)
                            }
                        }

                    }.addTo(disposables)

                    // Posts ChatRoomOptions for the open room each time the keyboard appears.
                    // Hiding, repeats of the same state, and changes while no room is open post
                    // nothing.
                    keyboardState.changes.distinctUntilChanged().filter {
                        chatRoomIdSubject.get() != null
                    }.subscribe {
                        if (it == KeyboardState.Show) {
                            eventBus.post(ChatRoomOptions(chatRoomIdSubject.value!!))
                        }
                    }.addTo(disposables)

                    // A room passed in the intent is opened after every subscription above exists,
                    // so its selection reaches all of them.
                    if (selectedChatRoomId != null) {
                        setupChatRoomVisible(selectedChatRoomId)
                        commentsFragment.selectRoom(selectedChatRoomId)
                    }

                    // PhotoCover mode starts after 100 ms with the user and status layouts hidden
                    // and the text box disabled; a CoverSlideEvent or a seen flag turning false
                    // brings them back.
                    if (photoViewerKind == PhotoType.PhotoCover) {
                        runDelayed(100L) {
                            applyContentAlpha(0f)
                        }
                    }
                }
            }
        }
    }

    /**
     * Works in three steps: a fragment pushed on the back stack, such as a mini profile, is popped
     * first. Otherwise, while the left button is rotated (chat open), the chat closes back to
     * FullImageWithInfo and the room is cleared. Otherwise the activity finishes with a slide-down
     * exit and chatRoomIdReading is cleared.
     */
    override fun onBackPressed() {
        Observable.merge(ObservableSource<ObservableSource<Any>> { })

        peep.getUser("")?.sharedImages

        if (supportFragmentManager.backStackEntryCount == 0) {
            if (rotated.value) {
                KeyboardUtils.hideKeyboard(findViewById<EditText>(ViewIds.Id.edittext))
                uiState.set(UIState.FullImageWithInfo)
                findViewById<RelativeLayout>(ViewIds.Id.container_chat).visibility = View.GONE
                chatRoomIdSubject.set(null)
            } else {
                finish()
                overridePendingTransition(0, R.anim.slide_down_out_screen)
                peeper.chatRoomIdReading = null
            }
        } else {
            val lastFragment = supportFragmentManager.fragments.get(supportFragmentManager.backStackEntryCount - 1)
            (lastFragment as? PeepFragment)?.onFragmentPop()
            supportFragmentManager.popBackStack()
            supportFragmentManager.beginTransaction().commit()
        }
    }

    /**
     * Both center views start transparent. The profile fades in over 650 ms; when that ends, the
     * time view fades in and the profile fades out, each after a 2000 ms delay and over 650 ms.
     * The profile is shown for about 2 s and then crossfades to the time, and actionbarAnimating
     * clears about 3300 ms after the start. alphaBy(1f) from 0 reaches 1.
     */
    private fun animateActionbar() {
        actionbarAnimating = true

        findViewById<LinearLayout>(ViewIds.Id.actionbar_center_profile).alpha = 0f
        findViewById<LinearLayout>(ViewIds.Id.actionbar_center_time).alpha = 0f

        ViewCompat.animate(findViewById<LinearLayout>(ViewIds.Id.actionbar_center_profile)).alphaBy(1f).setDuration(650L).setStartDelay(0L).setInterpolator(AnimationUtils.loadInterpolator(this@NewPhotoViewerActivity, android.R.anim.accelerate_decelerate_interpolator)).withEndAction {
            findViewById<LinearLayout>(ViewIds.Id.actionbar_center_profile).alpha = 1f

            ViewCompat.animate(findViewById<LinearLayout>(ViewIds.Id.actionbar_center_time)).alpha(1f).setDuration(650L).setStartDelay(2000L).setInterpolator(AnimationUtils.loadInterpolator(this@NewPhotoViewerActivity, android.R.anim.accelerate_decelerate_interpolator)).withEndAction {
                findViewById<LinearLayout>(ViewIds.Id.actionbar_center_time).alpha = 1f
            }.start()

            ViewCompat.animate(findViewById<LinearLayout>(ViewIds.Id.actionbar_center_profile)).alpha(0f).setDuration(650L).setStartDelay(2000L).setInterpolator(AnimationUtils.loadInterpolator(this@NewPhotoViewerActivity, android.R.anim.accelerate_decelerate_interpolator)).withEndAction {
                findViewById<LinearLayout>(ViewIds.Id.actionbar_center_profile).alpha = 0f
                actionbarAnimating = false
            }.start()
        }.start()
    }

    /**
     * Turns the left button 90° around its center over 150 ms. The animation does not keep its end
     * state, so onAnimationEnd sets the view's rotation and rotated. Example: opening chat
     * animates from 0 to -90 and sets -90; closing adds 0 to +90 on top of -90, so it shows -90 to
     * 0, and then sets 0.
     */
    private fun rotateLeftButton(left: Boolean) {
        val rotateAnimation = RotateAnimation(0f, if (left) -90f else 90f,
                (findViewById<ImageButton>(ViewIds.Id.actionbar_left).width / 2).toFloat(),
                (findViewById<ImageButton>(ViewIds.Id.actionbar_left).height / 2).toFloat())

        rotateAnimation.duration = 150
        rotateAnimation.interpolator = AnimationUtils.loadInterpolator(this@NewPhotoViewerActivity, android.R.anim.accelerate_decelerate_interpolator)
        rotateAnimation.repeatCount = 0
        rotateAnimation.fillAfter = false
        rotateAnimation.isFillEnabled = true

        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
                leftButtonAnimating.set(true)
            }

            override fun onAnimationEnd(p0: Animation?) {
                findViewById<ImageButton>(ViewIds.Id.actionbar_left).rotation = if (left) -90f else 0f
                leftButtonAnimating.set(false)
                rotated.set(left)
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })
        findViewById<ImageButton>(ViewIds.Id.actionbar_left).startAnimation(rotateAnimation)
    }

    /**
     * Skips the user's own images, and for a reshare reports the view against originalImageId. The
     * success handler is empty, and the response is not moved to the main thread.
     */
    private fun sendViewRequest() {
        val image = imageSubject.get()
        if (image != null && image.owner != peeper.uid) {
            val imageId = image.originalImageId ?: image.id
            val request = ImageActionRequest(imageId, ImageActionRequest.RequestType.view)
            val handler = ResponseHandler.create(request).setSuccessHandler { _: APIResponse<out PeepResponse> -> }
            peeper.request(request).subscribe(handler)
        }
    }

    /**
     * Only on success: in Memories the image is first removed from the local memories entry when a
     * memoriesId exists, then taken out of the pager list. The response is handled on the main
     * thread because removeImage moves the pager.
     */
    private fun stopSharing(image: SharedImageViewModel) {
        val request = ImageActionRequest(image.id, ImageActionRequest.RequestType.stopSharing)
        val handler = ResponseHandler.create(request).setSuccessHandler { response: APIResponse<out PeepResponse> ->

            if (photoViewerKind == PhotoType.Memories) {
                memoriesId?.apply {
                    removeMemoriesImage(image.id, this)
                }

            }
            removeImage(image.id)
        }
        peeper.request(request).observeOn(AndroidSchedulers.mainThread()).subscribe(handler)
    }

    /**
     * Index 0 blocks the image with the Spam reason and index 1 with Inappropriate, through
     * peeper.db.blockImageId; the image stays in imageIdsList here.
     */
    private fun showReportMenu(image: SharedImageViewModel) {
        MenuBuilder(this, findViewById<ImageButton>(ViewIds.Id.actionbar_right),
                arrayListOf(R.string.PhotoViewer_ReportReasonSpam,
                        R.string.PhotoViewer_ReportReasonInappropriate
                )).observe().subscribe { which ->
            if (which == 0) {
                peeper.db.blockImageId(image.id, ReportReasonType.Spam)
            } else if (which == 1) {
                peeper.db.blockImageId(image.id, ReportReasonType.Inappropriate)
            } else {
                Logger.error(logTag, "right option report menu click error")
            }
        }.addTo(disposables)
    }

    /**
     * Without a memoriesId nothing happens. Otherwise, when the delete request emits, the image is
     * removed from the local memories entry and from the pager list.
     */
    private fun deleteFromMemories(image: SharedImageViewModel) {
        memoriesId?.let { memoriesId ->
            peeper.request(DeleteMemoriesImagesRequest(memoriesId, image.id)).observeOn(AndroidSchedulers.mainThread()).subscribe {
                removeMemoriesImage(image.id, memoriesId)
                removeImage(image.id)
            }.addTo(disposables)
        }
    }

    /**
     * Keeps the pager at the same index: after the removal, the id now at the removed position is
     * selected. Example: [a,b,c] minus b (index 1) gives [a,c] and selects c. [a,b] minus b gives
     * [a], where 1 is not below size 1, so nothing is selected. An id missing from the list gives
     * index -1 and nothing is selected. The id is also removed from the current user's shared
     * images.
     */
    private fun removeImage(imageId: String) {
        var index = 0
        val imageIds = imageIdsList.getIds()
        if (imageIds != null) {
            index = imageIds.indexOf(imageId)
            imageIdsList.removeId(imageId)
        }

        val varifiedIds = imageIdsList.getIds()

        if (varifiedIds != null && varifiedIds.size > 0 && index > -1 && index < varifiedIds.size) {
            val photoPagerFragment = supportFragmentManager.findFragmentById(ViewIds.Id.fragment_pager) as NewPhotoPagerFragment
            photoPagerFragment.setSelectedId(varifiedIds[index])
        }

        peep.me.get().value?.sharedImages?.removeId(imageId)
    }

    /**
     * Runs the memories update as a Realm batch through peeper.
     */
    private fun removeMemoriesImage(imageId: String, memoriesId: String) {
        val transaction = RealmBatch()
        transaction.addRunner { realm ->
            PeepRealmQueryBuilder(realm).removeImageFromMemories(memoriesId, imageId)
        }
        transaction.execute(peeper)
    }

    /**
     * Called by PhotoStatusFragment. The image leaves the memories entry when there is a
     * memoriesId, and always leaves the pager list.
     */
    override fun onReshowCancelled(imageId: ImageId) {
        memoriesId?.apply {
            removeMemoriesImage(imageId.id, this)
        }

        removeImage(imageId.id)
    }

    /**
     * Waits for the first permission state containing the storage entry and acts once, only if it
     * is granted. The bitmap already in the PhotoView is preferred. Otherwise the URL is
     * downloaded through Glide and the file copied.
     */
    private fun savePhoto(imageURL: String?) {
        // The permission request comes first. The state stream is then filtered to states holding
        // the storage key, and only the first such state is taken, so a denied answer ends this
        // save attempt and a later grant does not resume it.
        requestPermission(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE)

        peep.permissionStates.changes.filter {
            it.containsKey(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE)
        }.take(1).filter(PermissionGrantedFilter).subscribe({
            val bitmap: Bitmap?

            val photoImageView = findViewById<PhotoView>(ViewIds.Id.photo)

            if (photoImageView.drawable is BitmapDrawable) {
                val bitmapDrawable = photoImageView.drawable as BitmapDrawable
                bitmap = bitmapDrawable.bitmap
            } else {
                bitmap = null
            }

            // Names the file after the current time in milliseconds since the epoch, for example
            // 1500000000000.jpg, in the photo folder from StorageUtils.
            val imageName = StringUtils.concat(Date().time, ".jpg")
            val path = StringUtils.concat(StorageUtils.getFolderByType(StorageUtils.FolderType.Photo), File.separator, imageName)
            val file = File(path)
            Logger.debug(logTag, "File path to be saved :", path)

            if (bitmap != null) {
                // use closes the stream after compress; compress writes a JPEG at quality 100 and
                // returns whether writing worked.
                val saved = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                if (saved) {
                    Logger.debug(logTag, "Bitmap Saves Success")
                    // Tells the media scanner about the new file, then confirms the save with a
                    // dialog.
                    broadcastMediaScan(Uri.fromFile(file))
                    showMessageDialog(R.string.PhotoViewer_ImageSaved)
                } else {
                    Logger.debug(logTag, "Failed to save bitmap")
                }

            } else if (imageURL != null) {
                // Glide's downloadOnly delivers the file it downloaded for the URL, and that file
                // is copied stream to stream into the target path.
                Glide.with(this).load(imageURL).downloadOnly(object : SimpleTarget<File>() {
                    override fun onResourceReady(resource: File?, glideAnimation: GlideAnimation<in File>?) {
                        val stream = if (resource != null) FileInputStream(resource) else null
                        if (StorageUtils.copyStream(stream!!, FileOutputStream(file))) {
                            Logger.debug(logTag, "Bitmap Download Success")
                            broadcastMediaScan(Uri.fromFile(file))
                            showMessageDialog(R.string.PhotoViewer_ImageSaved)
                        } else {
                            Logger.debug(logTag, "Failed to download bitmap")
                        }
                    }
                })
            } else {
                Logger.error(logTag, "Image url is null")
            }

        }, { Logger.error(logTag, "Failed to save photo") }).addTo(disposables)
    }

    /**
     * Sends the media scanner broadcast so the saved file is picked up by media apps.
     */
    private fun broadcastMediaScan(uri: Uri) {
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
    }

    private fun showMessageDialog(messageID: Int) {
        android.support.v7.app.AlertDialog.Builder(this).setMessage(messageID).setPositiveButton(R.string.Message_OK, null).create().show()
    }

    /**
     * Builds one fragment transaction, commits it at the end, and sets the image's isFullScreen to
     * match FullImage. The text box starts out non-focusable, and only FullImageWithInfo and
     * Chatting make it focusable again. Leaving Chatting clears the room, and Memories hides the
     * input row in every state. isFriend is not read here.
     */
    private fun applyUiState(i: SharedImageViewModel, isMine: Boolean, isFriend: Boolean, uiState: UIState) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        findViewById<EditText>(ViewIds.Id.edittext).isFocusable = false
        findViewById<EditText>(ViewIds.Id.edittext).isFocusableInTouchMode = false

        when (uiState) {
            UIState.FullImage -> {
                i.isFullScreen.set(true)
            }
            else -> {
                i.isFullScreen.set(false)
            }
        }

        when (uiState) {
            UIState.FullImage -> {
                fragmentTransaction.hide(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_chats))
                findViewById<View>(ViewIds.Id.view_top_gradient).alpha = 1f
                findViewById<View>(ViewIds.Id.view_top_gradient).setBackgroundResource(R.xml.photo_viewer_gradient_top)
                findViewById<EditText>(ViewIds.Id.edittext).isFocusable = false
                findViewById<EditText>(ViewIds.Id.edittext).isFocusableInTouchMode = false

                // For the user's own image, the user list and status stay while the input row is
                // still shown. Otherwise, and always for another user's image, the action bar
                // turns INVISIBLE, so it keeps its space, and the panels hide.
                if (isMine) {
                    if (findViewById<View>(ViewIds.Id.layout_edittext).isShown) {
                        fragmentTransaction.show(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_user_list))
                        fragmentTransaction.show(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_photo_status))
                    } else {
                        findViewById<View>(ViewIds.Id.actionbar).visibility = View.INVISIBLE
                        fragmentTransaction.hide(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_user_list))
                        fragmentTransaction.hide(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_photo_status))
                    }
                } else {
                    findViewById<View>(ViewIds.Id.actionbar).visibility = View.INVISIBLE
                    fragmentTransaction.hide(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_user_list))
                    fragmentTransaction.hide(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_photo_status))
                    findViewById<View>(ViewIds.Id.layout_edittext).visibility = View.GONE
                }

            }
            UIState.FullImageWithInfo -> {
                findViewById<View>(ViewIds.Id.actionbar).visibility = View.VISIBLE

                fragmentTransaction.hide(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_chats))

                // Coming back from Chatting, the left button is turned back to 0°.
                if (rotated.value) rotateLeftButton(false)

                findViewById<View>(ViewIds.Id.view_top_gradient).alpha = 1f
                findViewById<View>(ViewIds.Id.view_top_gradient).setBackgroundResource(R.xml.photo_viewer_gradient_top)

                // Owners never get the input row, and the user list shows only with chat enabled.
                // Other viewers get both the input row and the user list only with chat enabled.
                if (isMine) {
                    findViewById<View>(ViewIds.Id.layout_edittext).visibility = View.GONE
                    fragmentTransaction.show(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_photo_status))

                    if (i.chatEnabled.get()) {
                        fragmentTransaction.show(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_user_list))
                    } else {
                        fragmentTransaction.hide(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_user_list))
                    }

                } else {
                    fragmentTransaction.show(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_photo_status))

                    if (i.chatEnabled.get()) {
                        findViewById<View>(ViewIds.Id.layout_edittext).visibility = View.VISIBLE
                        fragmentTransaction.show(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_user_list))
                    } else {
                        findViewById<View>(ViewIds.Id.layout_edittext).visibility = View.GONE
                        fragmentTransaction.hide(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_user_list))
                    }
                }
                findViewById<EditText>(ViewIds.Id.edittext).isFocusable = true
                findViewById<EditText>(ViewIds.Id.edittext).isFocusableInTouchMode = true

            }
            UIState.Chatting -> {
                fragmentTransaction.show(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_user_list))

                // Turns the left button to -90° once; rotated prevents a second turn.
                if (!rotated.value) rotateLeftButton(true)

                findViewById<View>(ViewIds.Id.view_top_gradient).setBackgroundColor(Color.BLACK)
                findViewById<View>(ViewIds.Id.view_top_gradient).alpha = .6f
                fragmentTransaction.show(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_chats))
                fragmentTransaction.hide(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_photo_status))
                findViewById<View>(ViewIds.Id.layout_edittext).visibility = View.VISIBLE
                findViewById<EditText>(ViewIds.Id.edittext).isFocusable = true
                findViewById<EditText>(ViewIds.Id.edittext).isFocusableInTouchMode = true
            }
        }
        fragmentTransaction.commit()


        // Any state other than Chatting drops the open room, which also clears the user list
        // selection and chatRoomIdReading.
        if (uiState != UIState.Chatting) {
            chatRoomIdSubject.set(null)
        }

        if (photoViewerKind == PhotoType.Memories) {
            findViewById<View>(ViewIds.Id.layout_edittext).visibility = View.GONE
        }
    }

    /**
     * Does nothing while the input layout is disabled or when the room is found by neither server
     * id nor local id. Otherwise it selects the room. If not yet chatting, it shows the chat
     * container and the comments fragment with horizontal transitions, switches to Chatting (which
     * runs applyUiState) and posts ChatRoomOptions. If already chatting, it posts ChatRoomOptions
     * with true. Outside Memories the keyboard opens when likeTextChanged is set or the room's
     * lastChatId is 0.
     */
    private fun setupChatRoomVisible(chatRoomId: String, likeTextChanged: Boolean = false) {
        if (findViewById<View>(ViewIds.Id.layout_edittext).isEnabled) {
            val room = findChatRoomOrLocal(chatRoomId)
            if (room != null) {
                    chatRoomIdSubject.set(chatRoomId)

                    if (uiState.value != UIState.Chatting) {
                        val transitions = TransitionAnimations.horizontalTransitions
                        findViewById<RelativeLayout>(ViewIds.Id.container_chat).visibility = View.VISIBLE

                        supportFragmentManager.beginTransaction()
                                .setCustomAnimations(transitions[0], transitions[1], transitions[2], transitions[3])
                                .show(supportFragmentManager.findFragmentById(ViewIds.Id.fragment_chats))
                                .commit()

                        uiState.set(UIState.Chatting)

                        eventBus.post(ChatRoomOptions(chatRoomId))
                    } else {
                        eventBus.post(ChatRoomOptions(chatRoomId, true))
                    }

                    if (photoViewerKind != PhotoType.Memories) {
                        if (likeTextChanged || room.lastChatId == 0L) {
                            KeyboardUtils.showKeyboard(findViewById<EditText>(ViewIds.Id.edittext))
                        }
                    }
            }
        }
    }

    /**
     * Server id lookup first, then local id, so both kinds of id in chatRoomIdSubject resolve to a
     * room.
     */
    private fun findChatRoomOrLocal(chatRoomId: String): PeepRealmChatRoom? {
        val builder = PeepRealmQueryBuilder(peeper.realm)
        val chatRoom = builder.getChatRoom(chatRoomId)

        return chatRoom ?: builder.getChatRoomByLocalId(chatRoomId)
    }

    /**
     * Taps switch between the two full-image states; a tap while chatting only logs an error.
     */
    private fun toggleInfoBar() {
        when (uiState.get()) {
            UIState.FullImage -> uiState.set(UIState.FullImageWithInfo)
            UIState.FullImageWithInfo -> uiState.set(UIState.FullImage)
            else -> Logger.error(logTag, "toggleInfoBar Error")
        }
    }

    private fun markAsRead(chatRoomId: String) {
        peeper.markAsRead(chatRoomId)
    }

    /**
     * Marks the image at the stored position as seen unless its flag is true (getOrNull skips
     * positions out of range), and restores chatRoomIdReading, which onPause cleared, from the
     * open room.
     */
    override fun onResume() {
        super.onResume()

         imageIdsList.getIds()?.getOrNull(imagePosition)?.apply {
             if (!(seenImages.value[this] ?: false)) {
                 peeper.updateLastImageSeen(this)
             }
         }

        peeper.chatRoomIdReading = chatRoomIdSubject.value
    }

    override fun onPause() {
        super.onPause()

        peeper.chatRoomIdReading = null
    }

    /**
     * binding is unset when onCreate skipped setup, so the error from reading it is caught and
     * printed. chatRoomIdReading is cleared in either case.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            binding.containerPhoto?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        } catch (e: UninitializedPropertyAccessException) {
            e.printStackTrace()
        }

        peeper.chatRoomIdReading = null
    }

    // the photo container shrinks when the soft keyboard is shown
    override fun onGlobalLayout() {
        val heightDiff = deviceHeight - findViewById<RelativeLayout>(ViewIds.Id.container_photo)!!.height
        // Example: device height 1920 and container 1100 give a difference of 820, which is above
        // 100, so Show; a container of 1900 gives 20, so Hide.
        if (heightDiff > keyboardHeightThreshold) {
            keyboardState.set(KeyboardState.Show)
        } else {
            keyboardState.set(KeyboardState.Hide)
        }
    }

    /**
     * The open room id, or null when no room is open.
     */
    val currentChatRoomId: String?
        get() = chatRoomIdSubject.value

    /**
     * Moves the pager, and the rest follows through the pager's id stream. Only usable after
     * onCreate's setup has assigned photoPagerFragment.
     */
    fun selectImage(imageId: String) {
        photoPagerFragment.setSelectedId(imageId)
    }

    /**
     * Same steps as opening a room passed in the intent: open the chat, then move the comment
     * pager to the room.
     */
    fun selectChatRoom(chatRoomId: String) {
        setupChatRoomVisible(chatRoomId)
        commentsFragment.selectRoom(chatRoomId)
    }

    /**
     * Fades the user and status layouts together. Only exactly 1f fully restores them and enables
     * the text box; any other value disables and unfocuses it. Below 0.1 the layouts become
     * INVISIBLE. Example: 0.5 leaves them visible at half opacity with input off, and 0.05 hides
     * them.
     */
    private fun applyContentAlpha(alpha: Float) {
        findViewById<RelativeLayout>(ViewIds.Id.layout_user).alpha = alpha
        findViewById<LinearLayout>(ViewIds.Id.layout_status).alpha = alpha

        if (alpha == 1f) {
            findViewById<RelativeLayout>(ViewIds.Id.layout_user).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.Id.layout_status).visibility = View.VISIBLE
            findViewById<EditText>(ViewIds.Id.edittext).isEnabled = true
            findViewById<EditText>(ViewIds.Id.edittext).isFocusable = true
            findViewById<EditText>(ViewIds.Id.edittext).isFocusableInTouchMode = true
        } else {
            findViewById<EditText>(ViewIds.Id.edittext).isFocusable = false
            findViewById<EditText>(ViewIds.Id.edittext).isFocusableInTouchMode = false
            if (alpha < 0.1f) {
                findViewById<RelativeLayout>(ViewIds.Id.layout_user).visibility = View.INVISIBLE
                findViewById<LinearLayout>(ViewIds.Id.layout_status).visibility = View.INVISIBLE
            } else {
                findViewById<RelativeLayout>(ViewIds.Id.layout_user).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.Id.layout_status).visibility = View.VISIBLE
            }
            findViewById<EditText>(ViewIds.Id.edittext).isEnabled = false
        }
    }

    /**
     * Posted on the event bus, and its alpha goes straight to applyContentAlpha.
     */
    data class CoverSlideEvent(val alpha: Float) : PeepUiEvent
}
