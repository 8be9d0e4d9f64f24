/*
 * Shows one user's shared images one chat room at a time, with a header, a thumbnail strip, a
 * status panel and a message entry, and switches between full-image, full-image-with-info and
 * chatting modes. onCreate queries that user's chat rooms that have an image and watches them, so
 * the activity finishes once none are left. It then binds the photo fragment to a starting room
 * index and wires the reactive handlers. The observable uiState is shared by the photo fragment,
 * the thumbnail list and this activity's handler, which sets overlays, fragment visibility,
 * edit-text focus and peeper.chatRoomIdReading. The photo fragment's selected chat room id decides
 * which image is shown, bound, marked viewed and marked read. Subscriptions for one image live in
 * disposables2 and are cleared each time a new image is bound.
 */
package co.alnoto.peeper.controller.activity.chat

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatImageButton
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addBag
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.fragment.chat.ChatRoomImagesFragment
import co.alnoto.peeper.controller.fragment.chat.RxPhotoViewerPhotoFragment
import co.alnoto.peeper.controller.new2.PhotoStatusFragment
import co.alnoto.peeper.controller.new2.SwipeDirection
import co.alnoto.peeper.controller.new2.event.ChatRoomKey
import co.alnoto.peeper.controller.new2.event.ChatRoomOptions
import co.alnoto.peeper.controller.new2.event.PhotoGestureState
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.databinding.ActivityRxPhotoViewerByUserBinding
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.KeyboardListener
import co.alnoto.peeper.calendar.KeyboardObserver
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.common.view.WritePermissionGrantedFilter
import co.alnoto.peeper.calendar.StorageUtils
import co.alnoto.peeper.calendar.StringUtils
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.manager.SoundManager
import co.alnoto.peeper.manager.SoundType
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.PeepRealmChatRoom
import co.alnoto.peeper.model.PeepRealmChat
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.ReportReasonType
import co.alnoto.peeper.model.server.ImageActionRequest
import co.alnoto.peeper.model.server.chats.SendChatRequest
import co.alnoto.peeper.ui2.MenuBuilder
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.ValueBox
import co.alnoto.peeper.ui2.mapNotNull
import co.alnoto.peeper.ui2.runDelayed
import co.alnoto.peeper.ui2.unwrap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmResults
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Date
import uk.co.senab.photoview.PhotoView

/**
 * Receives keyboard callbacks from the KeyboardObserver that is attached in onResume and detached
 * in onPause, and reshow cancellations from the photo status fragment.
 */
class RxPhotoViewerByUserActivity : PeepBaseActivity(), PhotoStatusFragment.ReshowListener, KeyboardListener {
  companion object {
    /**
     * Extra keys are held in private vars and exposed read-only below; createIntent writes them
     * and onCreate reads them back under the same names.
     */
    private var userIdExtraKey = "userId"
    private var chatRoomIdExtraKey = "selectedChatRoomId"
    private var showKeyboardExtraKey = "showKeyboard"

    val userIdKey: String get() = userIdExtraKey
    val chatRoomIdKey: String get() = chatRoomIdExtraKey
    val showKeyboardKey: String get() = showKeyboardExtraKey

    /**
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one. With a
     * room id, onCreate selects that room and opens the keyboard. With a null id, onCreate starts
     * on room index 0 in Chatting mode, and shows the keyboard after 300 ms only when showKeyboard
     * is true.
     */
    fun createIntent(activity: PeepBaseActivity, uid: String, selectedChatRoomId: String? = null, showKeyboard: Boolean = false): Intent {
      return Intent(activity, RxPhotoViewerByUserActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        putExtra(userIdKey, uid)
        putExtra(chatRoomIdKey, selectedChatRoomId)
        putExtra(showKeyboardKey, showKeyboard)
      }
    }
  }

  /**
   * Read lazily from the launching intent. It keys the chat room query, the thumbnail fragment and
   * the bound user.
   */
  val userId by lazy { intent.getStringExtra(userIdKey) }
  /**
   * Both fragments are looked up by id in the inflated layout and cast to their concrete types, so
   * they must not be touched before setContentView runs in onCreate.
   */
  private val photoFragment by lazy {
    supportFragmentManager.findFragmentById(R.id.photo_viewer_fragment_photo) as RxPhotoViewerPhotoFragment
  }
  private val photoStatusFragment by lazy {
    supportFragmentManager.findFragmentById(R.id.photo_viewer_fragment_photo_status) as PhotoStatusFragment
  }
  /**
   * Position of selectedChatRoom inside chatRooms. bindChatRoomData sets it on each room change.
   * The chatRooms subscription reads it to pick a fallback when the selected room drops out of the
   * results.
   */
  private var selectedChatRoomIndex: Int = 0
  /**
   * Created once, on first use, then placed in the thumbnail container by onCreate.
   */
  private val chatRoomListFragment by lazy { ChatRoomImagesFragment.newInstance(userId) }

  private lateinit var binder: ActivityRxPhotoViewerByUserBinding
  private var keyboardObserver: KeyboardObserver? = null

  /**
   * The image whose tick listener is registered. bindChatRoomData removes this listener before
   * registering the next image's listener, so this code keeps only one registered at a time.
   */
  private var currentImage: SharedImageViewModel? = null

  /**
   * Set for each bound image; it picks the option menu entry, stop sharing for own images and
   * report for others.
   */
  private var isMyImage = false

  /**
   * Set only in bindChatRoomData. It stays null until the photo fragment reports its first room.
   */
  private var selectedChatRoom: PeepRealmChatRoom? = null

  /**
   * True while the option button rests at -90 degrees. It changes only when a rotation ends, not
   * when it starts.
   */
  private var isInfoRotated = false

  private lateinit var chatRooms: RealmResults<PeepRealmChatRoom>

  /**
   * Gates replays of the intro: profile and time taps pass only while this is true.
   * startIntroAnimation clears it, and the last fade-out end action sets it again.
   */
  private var isIntroPending = true

  /**
   * Starts as FullImageWithInfo. Both branches at the end of onCreate move it to Chatting.
   */
  private var uiState = ObservableValue2(UIState.FullImageWithInfo)

  // subscriptions bound to the image currently shown
  private var disposables2 = SubscriptionBag()

  private val logCategory = FeatureFlag.ChatViewer

  /**
   * FullImage hides the header, the thumbnail list, the status panel and the message entry.
   * FullImageWithInfo shows all four. Chatting darkens the overlay and hides only the status
   * panel.
   */
  enum class UIState {
    FullImage,
    FullImageWithInfo,
    Chatting
  }

  enum class ChatMessageType2 {
    MyText,
    OtherText,
    MyEmoticon,
    OtherEmoticon
  }

  /**
   * Posted on the event bus when a chat message's profile is tapped. bindMessageEvents opens a
   * mini profile for uid only when that user's status is Normal.
   */
  data class TappedChatMessageProfile(private val type: ChatMessageType2, val uid: String): PeepUiEvent

  /**
   * Handled in bindMessageEvents by opening the camera for that user and closing this viewer.
   */
  data class DirectShareImageEvent(val uid: String): PeepUiEvent

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)

    // When the base activity reports isPaused, every step below is skipped, including setting the
    // content view and binding.
    if (isPaused) return

    binder = DataBindingUtil.setContentView<ActivityRxPhotoViewerByUserBinding>(this, R.layout.activity_rx_photo_viewer_by_user)

    // Stretches the window to the full screen in both directions.
    window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
    window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT

    overridePendingTransition(R.anim.slide_down_in_from_bottom, R.anim.slide_down_out_screen)

    // Live results whose order defines the room index used by the photo fragment and
    // selectedChatRoomIndex.
    chatRooms = PeepRealmQueryBuilder(peeper.realm)
      .getChatRoomsWithImageForUser(userId)

    // leave when no chat room is left, otherwise keep a valid room selected
    addSubscription(chatRooms.asObservable().subscribe { results ->
      if (results.isValid && results.size != 0) {
        // Example: the selected room moves from index 1 to 0, so it is shown again and the index
        // becomes 0. If the room is gone and the old index was 1 with two rooms left, results[1]
        // is shown; with one room left, the last room results[0] is shown. While nothing is
        // selected yet, nothing happens.
        val selectedRoom = selectedChatRoom
        if (selectedRoom != null) {
          if (selectedRoom.isValid && selectedRoom.isLoaded && results.contains(selectedRoom)) {
            if (results.indexOf(selectedRoom) != selectedChatRoomIndex) {
              photoFragment.showChatRoom(selectedRoom.id)

              selectedChatRoomIndex = results.indexOf(selectedRoom)
            }
          } else if (selectedChatRoomIndex in 0 until results.size) {
            photoFragment.showChatRoom(results[selectedChatRoomIndex].id)
          } else if (selectedChatRoomIndex >= results.size) {
            photoFragment.showChatRoom(results[results.size - 1].id)
          }
        }
      } else {
        // The results are empty or invalid. Clearing disposables also drops this subscription, and
        // finish closes the viewer.
        KeyboardUtils.hideKeyboard(this)
        disposables.clear()
        finish()
      }
    }, disposables)
    // The first result arrives on subscribing; with no room the activity is already finishing.
    if (isFinishing) return

    // loadFragment is called with false for the thumbnail fragment and places it in its container.
    loadFragment(chatRoomListFragment, false, R.id.photo_viewer_fragment_thumbnail_list_container)

    val selectedChatRoomId = intent.getStringExtra(chatRoomIdKey)

    // Index of the requested room in chatRooms. It is 0 when no id was passed or no room matches.
    // Example: an id matching the third room gives 2.
    val chatRoomIndex = if (selectedChatRoomId != null) {
      chatRooms.find {
        it.id == selectedChatRoomId
      }?.let {
        chatRooms.indexOf(it)
      } ?: 0
    } else {
      0
    }

    // The photo fragment shares uiState and starts at chatRoomIndex. Its later room changes come
    // back through selectedChatRoomId.
    photoFragment.bind(userId, uiState, chatRoomIndex)
    chatRoomListFragment.setUiState(uiState)

    // chatRooms[0] exists here, because an empty result already finished the activity above.
    // bindChatRoomData replaces this highlight with the room that is actually selected.
    chatRoomListFragment.setSelectedChatRoomId(chatRooms[0].id)

    // The bindings subscribe to the photo fragment and uiState set up above, so they must run
    // after bind and setUiState.
    binder.setUser(peeper.getUser(userId))
    bindChatRoomData()
    bindMessageEvents()
    bindUiStateChanges()
    bindEditTextFocus()
    bindChatRoomSelection()
    bindToolbarButtons()

    startIntroAnimation()

    bindSendButton()

    // Both paths end in Chatting. selectChatRoom also shows the requested room and opens the
    // keyboard at once.
    if (selectedChatRoomId != null) {
      selectChatRoom(selectedChatRoomId)
    } else {
      uiState.set(UIState.Chatting)
      findViewById<EditText>(R.id.edittext).isFocusable = true
      findViewById<EditText>(R.id.edittext).isFocusableInTouchMode = true

      if (intent.getBooleanExtra(showKeyboardKey, false)) {
        runDelayed(300) {
          KeyboardUtils.showKeyboard(binder.photoMessageEntry.editText)
        }
      }
    }

    // Refreshes the unread count after the viewer opens.
    peep._updateChatUnreadCount()
  }

  /**
   * With no fragment on the back stack, Chatting steps back to FullImageWithInfo and any other
   * state closes the viewer and clears chatRoomIdReading. Otherwise the top fragment is told it is
   * being popped, and then the back stack is popped.
   */
  override fun onBackPressed() {
    val backStackCount = supportFragmentManager.backStackEntryCount

    if (backStackCount == 0) {
      if (uiState.value == UIState.Chatting) {

        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.edittext))

        uiState.set(UIState.FullImageWithInfo)
      } else {
        disposables.clear()

        finish()
        overridePendingTransition(0, R.anim.slide_down_out_screen)

        // reset
        peeper.chatRoomIdReading = null
      }
    }

    else {
      // Takes the fragment at position backStackCount - 1 in the manager's fragment list as the
      // top one.
      val top = supportFragmentManager.fragments[backStackCount - 1]

      (top as? PeepFragment)?.onFragmentPop()

      supportFragmentManager.popBackStack()
      // Commits an empty transaction after the pop, allowing state loss.
      supportFragmentManager.beginTransaction().commitAllowingStateLoss()
    }
  }

  /**
   * Subscribes to the shared event bus for gestures, room taps, profile taps and direct-share
   * requests, for the activity's lifetime.
   */
  private fun bindMessageEvents() {
    addBag(eventBus.asObservable().subscribe { type ->
      when (type) {
        is PhotoGestureState -> {
          // Up enters Chatting with the keyboard, except from FullImage. Down behaves like back.
          // Tap toggles FullImage and FullImageWithInfo, and a tap while Chatting goes to
          // FullImage.
          when (type.photoGestureType) {
            SwipeDirection.Up -> {
              if (uiState.value != UIState.FullImage) {
                uiState.set(UIState.Chatting)
                KeyboardUtils.showKeyboard(binder.photoMessageEntry.editText)
              }
            }
            SwipeDirection.Down -> {
              onBackPressed()
            }
            SwipeDirection.Tap -> {
              if (uiState.value == UIState.FullImage) {
                uiState.set(UIState.FullImageWithInfo)
              } else {
                uiState.set(UIState.FullImage)
              }
            }
            else -> {
            }
          }
        }
        is ChatRoomKey -> {
          // Tapping the room already shown toggles Chatting and FullImageWithInfo. Any other room
          // is handed to the photo fragment, and its id then flows back through bindChatRoomData.
          val chatRoomId = type.chatRoomId

          if (selectedChatRoom?.id == chatRoomId) {
            when (uiState.value) {
              UIState.Chatting -> {
                uiState.set(UIState.FullImageWithInfo)
              }
              else -> {
                uiState.set(UIState.Chatting)
              }
            }
          } else {
            photoFragment.showChatRoom(chatRoomId)
          }
        }
        is TappedChatMessageProfile -> {
          // An unknown user gives a null status, so no profile opens. The profile is added over
          // the root view and placed on the back stack, so back pops it first.
          val user = peep.getUserOrNull(type.uid)
          val status = user?.status?.get()

          if (status == ShareStatus.Normal) {
            supportFragmentManager
              .beginTransaction()
              .add(R.id.root, MiniProfileFragment.newInstance(type.uid, true))
              .addToBackStack(null)
              .commit()
          }
        }
        is DirectShareImageEvent -> {
          // Hides the keyboard before leaving for the camera with that user. Nothing happens when
          // the user is not found.
          val user = peep.getUserOrNull(type.uid)
          if (user != null) {
            KeyboardUtils.hideKeyboard(this)
            CameraActivity.startWithUser(this, user)
            finish()
          }
        }
      }
    }, disposables)
  }

  private fun bindUiStateChanges() {
    // distinctUntilChanged keeps a repeated set of the same state from running the handler again.
    addBag(uiState.asObservable().distinctUntilChanged().subscribe(createUiStateHandler()), disposables)
  }

  private fun bindChatRoomSelection() {
    val a = photoFragment.selectedChatRoomId.changes.distinctUntilChanged()
    val b = uiState.asObservable().distinctUntilChanged()

    // combineLatest emits only after both streams have emitted once, then on every room or state
    // change. Entering any state therefore marks the current room read again.
    val latest = Observables.combineLatest(a, b) { chatRoomId, _ -> chatRoomId }

    addBag(latest.subscribe { openChatRoomId ->
      val chatRoomId = openChatRoomId.value
      if (chatRoomId != null) {
        peeper.markAsRead(chatRoomId)
      }
    }, disposables)

    // mark the open chat room as read again whenever its messages change
    val d = latest
      .switchMap { openChatRoomIdNullable ->
        val chatRoomId = openChatRoomIdNullable.value
        // switchMap drops the message query of the previous room when the selection changes. With
        // no room, a single empty box goes on.
        if (chatRoomId == null) {
          Observable.just(ValueBox<PeepRealmChat?>(null))
        } else {
          PeepRealmQueryBuilder(peeper.realm)
            .queryMessagesForRoom(chatRoomId)
            .map { messages -> ValueBox<PeepRealmChat?>(messages.lastOrNull()) }
        }
      }
      // Realm tells the results of every commit, marking read among them: only a new last message goes on
      .distinctUntilChanged { box -> box.value?.id }
      .map { lastMessage ->
        ValueBox<PeepRealmChatRoom?>(lastMessage.value?.room)
      }.map { chatRoom ->
        ValueBox<String?>(chatRoom.value?.id)
      }

    // The id sent on is the last message's room, or null when the room has no messages, in which
    // case nothing is marked.
    addBag(d
      .subscribe { chatRoomIdNullable ->
        val chatRoomId = chatRoomIdNullable.value
        if (chatRoomId != null) {
          peeper.markAsRead(chatRoomId)
        }
      }, disposables)
  }

  /**
   * Main flow of a room change: the selected id is looked up as a room, and then the image, owner,
   * tick listener, status panel, per-image bindings and view report are updated on the main
   * thread.
   */
  private fun bindChatRoomData() {
    addBag(photoFragment.selectedChatRoomId.changes.unwrap().distinctUntilChanged()
      .mapNotNull {
        PeepRealmQueryBuilder(peeper.realm).getChatRoom(it)
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { chatRoom ->
        selectedChatRoom = chatRoom
        // indexOf gives -1 when the room is not among chatRooms.
        selectedChatRoomIndex = chatRooms.indexOf(chatRoom)
        val chatRoomId = chatRoom.id

        // A room without an image id keeps the previous image bound and only updates the selection
        // and highlight.
        val imageId = chatRoom.image?.id
        if (imageId != null) {
          val image = peep.getImage(imageId)

          val previousImage = currentImage
          if (previousImage != null) {
            peep.removeTickListener(previousImage)
          }

          peep.addTickListener(image)

          currentImage = image

          // Syncs the new image's full-screen flag with the current state, because the state
          // handler only runs on state changes.
          updateImageFullScreenFlag(uiState.value)

          binder.setImage(image)

          binder.setImageOwner(peep.getUser(image.owner))

          isMyImage = (peeper.uid == image.owner)

          // Records the image as last seen, loads its status panel, binds its per-image views and
          // reports a view to the server.
          peeper.updateLastImageSeen(image.id)

          photoStatusFragment.loadPhotoStatus(image.id)

          bindImage(image)

          markImageViewed(image)
        }

        // Highlights the room in the thumbnail list.
        chatRoomListFragment.setSelectedChatRoomId(chatRoomId)

        // The reading marker is set only while chatting. In other modes the state handler clears
        // it.
        if (uiState.value == UIState.Chatting) {
          peeper.chatRoomIdReading = chatRoomId
        }
      }, disposables)
  }

  /**
   * Focus gained from another mode switches to Chatting and shows the keyboard. Lost focus is
   * filtered out.
   */
  private fun bindEditTextFocus() {
    addBag(RxView.focusChanges(binder.photoMessageEntry.editText)
      .filter { hasFocus -> hasFocus }
      .subscribe {
        if (uiState.value != UIState.Chatting) {
          uiState.set(UIState.Chatting)
          KeyboardUtils.showKeyboard(binder.photoMessageEntry.editText)
        }
      }, disposables)
  }

  /**
   * Only FullImage sets the flag to true. When no image is bound yet, nothing happens.
   */
  private fun updateImageFullScreenFlag(state: UIState) {
    val image = currentImage ?: return

    when (state) {
      UIState.FullImage -> {
        image.isFullScreen.set(true)
      }
      else -> {
        image.isFullScreen.set(false)
      }
    }
  }

  /**
   * All fragment shows and hides for one state go into a single transaction, committed at the end
   * with state loss allowed. The edit text is first made non-focusable; FullImageWithInfo restores
   * focus, and Chatting restores it only for an image that is neither expired nor deleted.
   */
  private fun createUiStateHandler(): (UIState) -> Unit {
    return { state ->
      val txn = supportFragmentManager
        .beginTransaction()

      findViewById<EditText>(R.id.edittext).isFocusable = false
      findViewById<EditText>(R.id.edittext).isFocusableInTouchMode = false

      updateImageFullScreenFlag(state)

      when (state) {
        UIState.FullImage -> {
          binder.photoOverlay.alpha = 1.0f
          binder.photoOverlay.setBackgroundResource(R.xml.photo_viewer_gradient_top)
          binder.photoHeader.root.visibility = View.GONE
          txn.hide(chatRoomListFragment)
          txn.hide(photoStatusFragment)
          binder.photoMessageEntry.root.visibility = View.GONE

          KeyboardUtils.hideKeyboard(binder.photoMessageEntry.editText)

          peeper.chatRoomIdReading = null
        }

        // Turns the option button back if a previous Chatting rotated it.
        UIState.FullImageWithInfo -> {
          if (isInfoRotated) {
            animateInfoRotation(false)
          }

          binder.photoOverlay.alpha = 1.0f
          binder.photoOverlay.setBackgroundResource(R.xml.photo_viewer_gradient_top)
          binder.photoHeader.root.visibility = View.VISIBLE
          txn.show(chatRoomListFragment)
          txn.show(photoStatusFragment)
          binder.photoMessageEntry.root.visibility = View.VISIBLE

          findViewById<EditText>(R.id.edittext).isFocusable = true
          findViewById<EditText>(R.id.edittext).isFocusableInTouchMode = true

          KeyboardUtils.hideKeyboard(binder.photoMessageEntry.editText)

          peeper.chatRoomIdReading = null
        }

        // Turns the option button to -90 degrees unless it is already there.
        UIState.Chatting -> {
          if (!isInfoRotated) {
            animateInfoRotation(true)
          }

          // A translucent black overlay replaces the gradient so that messages stand out over the
          // image.
          binder.photoOverlay.alpha = 0.6f
          binder.photoOverlay.setBackgroundColor(Color.BLACK)
          txn.show(chatRoomListFragment)
          txn.hide(photoStatusFragment)
          binder.photoMessageEntry.root.visibility = View.VISIBLE

          // With no selected room, or no image found for it, the edit text stays non-focusable
          // from the reset above.
          val chatRoom = selectedChatRoom

          if (chatRoom != null) {
            val image = peep.getImageOrNull(chatRoom.image?.id ?: "")

            // no typing into a chat whose image is gone
            if (image != null) {
              val isEnabled = when (image.state.value) {
                SharedImageViewModel.ImageStatus.expired -> false
                SharedImageViewModel.ImageStatus.deleted -> false
                else -> true
              }

              findViewById<EditText>(R.id.edittext).isFocusable = isEnabled
              findViewById<EditText>(R.id.edittext).isFocusableInTouchMode = isEnabled
            }

            // Marks this room as being read, so the reading marker follows the chat that is open.
            peeper.chatRoomIdReading = chatRoom.id
          }
        }
      }

      txn.commitAllowingStateLoss()
    }
  }

  /**
   * The animation runs on top of the view's rotation property, which onAnimationEnd then sets.
   * endState true: the property is 0 and the button animates 0 to -90, and the end sets -90.
   * endState false: the property is -90 and the animation adds 0 to +90, so the button turns from
   * -90 to 0, and the end sets 0.
   */
  private fun animateInfoRotation(endState: Boolean) {
    val fromDegrees = 0f
    val fullDegrees = 90f
    val toDegrees = if (endState) -fullDegrees else fullDegrees
    // Pivot at the button's centre, in the button's own coordinates.
    val pivotXAnchor = (binder.photoHeader.buttonOption.width / 2).toFloat()
    val pivotYAnchor = (binder.photoHeader.buttonOption.height / 2).toFloat()

    val infoRotation = RotateAnimation(fromDegrees, toDegrees, pivotXAnchor, pivotYAnchor)
    infoRotation.duration = 150
    infoRotation.interpolator = AnimationUtils.loadInterpolator(this@RxPhotoViewerByUserActivity, android.R.anim.accelerate_decelerate_interpolator)
    infoRotation.repeatCount = 0
    // fillAfter is false, so the animated transform is dropped at the end and the rotation
    // property keeps the final angle.
    infoRotation.fillAfter = false
    infoRotation.isFillEnabled = true
    infoRotation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationRepeat(animation: Animation?) {
      }

      // Setting the property here prevents a jump back to the start angle once the transform is
      // dropped.
      override fun onAnimationEnd(animation: Animation?) {
        // set the residual rotation
        binder.photoHeader.buttonOption.rotation = if (endState) -fullDegrees else fromDegrees
        isInfoRotated = endState
      }

      override fun onAnimationStart(animation: Animation?) {
      }
    })

    binder.photoHeader.buttonOption.startAnimation(infoRotation)
  }

  /**
   * Drops the previous image's bindings before binding header visibility and input enablement to
   * this image's state stream.
   */
  private fun bindImage(image: SharedImageViewModel) {
    disposables2.clear()

    val statusChanges = image.state.asObservable()

    // shown unless the image is a reshare by someone other than the original owner
    val ownerIndicatorVisible = statusChanges.map {
      // For a reshare, isOwner means the image's owner also owns the original. Otherwise it means
      // the current user owns the image. Example: a reshare by someone else is hidden, and the
      // current user's own image in normal state is shown.
      val isReshared = image.originalImageId != null
      val isOwner = if (isReshared) {
        image.owner == peep.getImage(image.originalImageId!!).owner
      } else {
        peep.me.get().value?.uid == image.owner
      }
      val isNormal = image.state.get() == SharedImageViewModel.ImageStatus.normal
      if (isReshared && !isOwner) false else isNormal
    }.observeOn(AndroidSchedulers.mainThread())

    addBag(ownerIndicatorVisible.subscribe(RxView.visibility(binder.photoHeader.layoutProfile, View.GONE)), disposables2)

    // Visible only when the state is normal, downloads are enabled and the isOwner test above is
    // false.
    val downloadButtonVisible = statusChanges.map {
      val isOwner = if (image.originalImageId != null) {
        image.owner == peep.getImage(image.originalImageId!!).owner
      } else {
        peep.me.get()?.value?.uid == image.owner
      }
      val canDownload = image.downloadEnabled.get() && !isOwner
      if (image.state.get() == SharedImageViewModel.ImageStatus.normal) canDownload else false
    }.observeOn(AndroidSchedulers.mainThread())

    addBag(downloadButtonVisible.subscribe(RxView.visibility(binder.photoHeader.buttonDownload, View.GONE)), disposables2)

    // Typing is allowed only while the image state is normal.
    val inputEnabled = statusChanges.map { it == SharedImageViewModel.ImageStatus.normal }
      .observeOn(AndroidSchedulers.mainThread())

    addBag(inputEnabled.subscribe(RxView.enabled(binder.photoMessageEntry.editText)), disposables2)

    // Nesting the bag into disposables lets an activity-wide clear also dispose the current
    // image's bindings.
    disposables.addBag(disposables2)
  }

  private fun stopSharing(image: SharedImageViewModel) {
    // The room id is captured before the request, so on success the room that was selected when
    // sharing stopped is deleted, even if the selection changed meanwhile.
    val selectedChatRoomId = selectedChatRoom?.id

    val request = ImageActionRequest(image.id, ImageActionRequest.RequestType.stopSharing)

    val observer = ResponseHandler.create(request).setSuccessHandler {
      peeper.deleteChatRoom(selectedChatRoomId)
    }

    // This request's subscription is not added to any bag.
    peeper.request(request)
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(observer)
  }

  /**
   * A two-item menu: item 0 blocks the image as spam and item 1 as inappropriate. Dismissing it or
   * any other index does nothing.
   */
  private fun showReportMenu(image: SharedImageViewModel) {
    addBag(MenuBuilder(this, findViewById<ImageButton>(R.id.photo_viewer_button_option),
      arrayListOf(R.string.PhotoViewer_ReportReasonSpam, R.string.PhotoViewer_ReportReasonInappropriate)).observe()
      .subscribe { selectedItem ->
        if (selectedItem == 0) {
          peeper.db.blockImageId(image.id, ReportReasonType.Spam)
        } else if (selectedItem == 1) {
          peeper.db.blockImageId(image.id, ReportReasonType.Inappropriate)
        }
      }, disposables)
  }

  /**
   * Timing: the time fades in over 650 ms, then after a 2000 ms delay the profile fades in and the
   * time fades out together over 650 ms, about 3.3 s in all.
   */
  private fun startIntroAnimation() {
    isIntroPending = false

    // Both layouts start transparent, so alphaBy(1.0f) on the time takes it from 0 to 1.
    findViewById<LinearLayout>(R.id.photo_viewer_layout_profile).alpha = 0f
    findViewById<LinearLayout>(R.id.photo_viewer_layout_time).alpha = 0f

    // fade the time in, then fade the profile in and the time out again
    ViewCompat.animate(findViewById<LinearLayout>(R.id.photo_viewer_layout_time)).alphaBy(1.0f).setDuration(650L).setStartDelay(0L)
      .setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator))
      .withEndAction(Runnable {
        findViewById<LinearLayout>(R.id.photo_viewer_layout_time).alpha = 1.0f

        ViewCompat.animate(findViewById<LinearLayout>(R.id.photo_viewer_layout_profile)).alpha(1.0f).setDuration(650L).setStartDelay(2000L)
          .setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator))
          .withEndAction(Runnable {
            findViewById<LinearLayout>(R.id.photo_viewer_layout_profile).alpha = 1.0f
          }).start()

        ViewCompat.animate(findViewById<LinearLayout>(R.id.photo_viewer_layout_time)).alpha(0.0f).setDuration(650L).setStartDelay(2000L)
          .setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator))
          .withEndAction(Runnable {
            findViewById<LinearLayout>(R.id.photo_viewer_layout_time).alpha = 0.0f
            isIntroPending = true
          }).start()
      }).start()
  }

  private fun registerKeyboardObserver() {
    // The observer compares the check view against the display height to tell when the keyboard
    // opens. Its listener is this activity.
    val keyboardCheck = binder.photoViewerKeyboardCheck
    val screenHeight = displaySize.y
    keyboardObserver = KeyboardObserver(keyboardCheck, screenHeight).apply {
      setListener(this@RxPhotoViewerByUserActivity)
    }
  }

  private fun unregisterKeyboardObserver() {
    keyboardObserver?.detach()
  }

  /**
   * onPause clears the reading marker, so it is restored here when resuming in Chatting with a
   * room selected.
   */
  override fun onResume() {
    super.onResume()

    registerKeyboardObserver()

    if (uiState.value == UIState.Chatting) {
      val selectedChatRoom = selectedChatRoom

      if (selectedChatRoom != null) {
        peeper.chatRoomIdReading = selectedChatRoom.id
      }
    }
  }

  override fun onPause() {
    super.onPause()

    unregisterKeyboardObserver()

    peeper.chatRoomIdReading = null
  }

  override fun onKeyboardShown(height: Int) {
    Logger.debug(logCategory, "Keyboard Open")

    // Tells subscribers of the event bus that the keyboard is open, sending the selected room's id
    // with false.
    eventBus.postEvent(ChatRoomOptions(selectedChatRoom?.id ?: "", false))
  }

  /**
   * Only logs here.
   */
  override fun clearFragmentStack() {
    Logger.debug(logCategory, "Keyboard Closed")
  }

  override fun onReshowCancelled(imageId: ImageId) {
    // Deletes the currently selected room, when there is one.
    selectedChatRoom?.id?.let { peeper.deleteChatRoom(it) }
  }

  /**
   * Saves the bitmap shown in the photo view, or downloads the image from [url] and saves it
   * when the photo view holds no bitmap.
   */
  fun downloadImageOrSave(url: String?) {
    // The save runs once, on the first permission state that has an entry for write storage, and
    // only when that entry is Granted.
    requestPermission(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE)

    addBag(peep.permissionStates.asObservable()
      .filter { it.containsKey(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE) }
      .take(1)
      .filter(WritePermissionGrantedFilter)
      .subscribe {
        // Uses the decoded bitmap already shown in the photo view when its drawable is a
        // BitmapDrawable.
        var bitmap: Bitmap? = null
        if (findViewById<PhotoView>(R.id.photo).drawable is BitmapDrawable) {
          bitmap = (findViewById<PhotoView>(R.id.photo).drawable as BitmapDrawable).bitmap
        }
        // The file name is the current time in milliseconds followed by .jpg, inside the photo
        // folder.
        val fileName = StringUtils.concat(Date().time, ".jpg")
        val path = StringUtils.concat(StorageUtils.getFolderByType(StorageUtils.FolderType.Photo), File.separator, fileName)
        val file = File(path)
        Logger.debug(logCategory, "File path to be saved :", path)
        // A shown bitmap wins over the url. With no bitmap and no url, the failure is only logged.
        if (bitmap != null) {
          saveBitmap(bitmap, file)
        } else if (url == null) {
          Logger.debug(logCategory, "Failed to save image url : $url")
        } else {
          downloadImage(url, file)
        }
      }, disposables)
  }

  /**
   * Saves the bitmap at location of file
   */
  private fun saveBitmap(bitmap: Bitmap, file: File) {
    // JPEG at quality 100. The saved dialog appears only when compress reports success.
    val result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, FileOutputStream(file))
    if (result) {
      Logger.debug(logCategory, "Bitmap Saves Success")
      showImageSavedDialog(file)
    } else {
      Logger.debug(logCategory, "Failed to save bitmap")
    }
  }

  /**
   * Downloads the image and then saves it at location of file
   */
  private fun downloadImage(shared: String, file: File) {
    // Glide downloads the image to a file of its own, and the file is then copied to the target
    // path.
    Glide.with(this).load(shared).downloadOnly(object : SimpleTarget<File>() {

      override fun onResourceReady(resource: File?, glideAnimation: GlideAnimation<in File>?) {
        if (resource != null) {
          // The dialog appears only when the copy reports success. A null resource or a failed
          // copy is only logged.
          if (StorageUtils.copyStream(FileInputStream(resource), FileOutputStream(file))) {
            Logger.debug(logCategory, "Bitmap Download Success")
            showImageSavedDialog(file)
            return
          }
        }
        Logger.debug(logCategory, "Failed to download bitmap")
      }
    })
  }

  /**
   * After successful saving of the image, makes it visible to the gallery and shows a dialog
   */
  private fun showImageSavedDialog(file: File) {
    // The media scanner broadcast makes the new file visible to gallery apps.
    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
    AlertDialog.Builder(this)
      .setMessage(R.string.PhotoViewer_ImageSaved)
      .setPositiveButton(R.string.Message_OK, null)
      .create()
      .show()
  }

  private fun bindSendButton() {
    // The send button is enabled only while the text is non-empty.
    addBag(RxTextView.textChanges(binder.photoMessageEntry.editText)
      .map { s -> s.length }
      .map { s -> s > 0 }
      .subscribe(RxView.enabled(binder.photoMessageEntry.sendButton)), disposables)

    // A click needs a selected, valid room. It is paired with the text at the moment of the click.
    addBag(RxView.clicks(binder.photoMessageEntry.sendButton)
      .mapNotNull { selectedChatRoom }
      .filter { room -> room.isValid }
      .mapNotNull { room -> Pair(room, binder.photoMessageEntry.editText.text.toString()) }
      .subscribe {
        val chatRoom = it.first

        val image = peep.getImageOrNull(chatRoom.image?.id ?: "")

        // Assumes a signed-in user is present; the non-null assertion throws otherwise.
        val me = peep.me.get().value!!

        // With no sender found for this user in the room, nothing is sent and the typed text
        // stays.
        val sender = chatRoom.getSender(me.uid)

        if (sender != null) {
          // The image id is attached when the room's image is known, otherwise null.
          val sendMessage = SendChatRequest(peeper, sender.id, it.second, image?.id)

          // Only the first response is handled.
          peeper.request(sendMessage)
            .take(1)
            .subscribe(ResponseHandler.create(sendMessage))

          SoundManager.instance.loadSound(SoundType.SendMessage)

          // reset
          binder.photoMessageEntry.editText.setText("")
        }
      }, disposables)
  }

  /**
   * Returns the viewed user's id.
   */
  fun getChatRoomIdOfText(): String? = userId

  fun selectChatRoom(chatRoomId: String) {
    // The photo fragment reports the shown room back through selectedChatRoomId. Chatting, focus
    // and the keyboard are switched on only when not already chatting.
    photoFragment.showChatRoom(chatRoomId)

    if (uiState.value != UIState.Chatting) {
      uiState.set(UIState.Chatting)
      findViewById<EditText>(R.id.edittext).isFocusable = true
      findViewById<EditText>(R.id.edittext).isFocusableInTouchMode = true

      KeyboardUtils.showKeyboard(binder.photoMessageEntry.editText)
    }
  }

  private fun markImageViewed(image: SharedImageViewModel?) {
    // Own images are never reported. A reshare is reported as viewed against its original image
    // id.
    if (image != null && image.owner != peeper.uid) {
      val id = image.originalImageId ?: image.id

      val request = ImageActionRequest(id, ImageActionRequest.RequestType.view)
      val observer = ResponseHandler.create(request).setSuccessHandler { }

      peeper.request(request).subscribe(observer)
    }
  }

  private fun bindToolbarButtons() {
    // The back button follows the same path as the system back key.
    addBag(RxView.clicks(findViewById<AppCompatImageButton>(R.id.photo_viewer_button_back))
      .subscribe {
        onBackPressed()
      }, disposables)

    // tapping the profile or the time replays the intro animation
    addBag(Observable.merge(RxView.clicks(findViewById<LinearLayout>(R.id.photo_viewer_layout_profile)),
      RxView.clicks(findViewById<LinearLayout>(R.id.photo_viewer_layout_time)))
      .filter { isIntroPending }
      .subscribe {
        startIntroAnimation()
      }, disposables)

    // Each click opens a one-item menu, stop sharing for own images and report otherwise.
    // switchMap drops an earlier pending menu, and picking item 0 confirms.
    addBag(RxView.clicks(findViewById<ImageButton>(R.id.photo_viewer_button_option))
      .map {
        if (isMyImage) R.string.PhotoViewer_StopSharing else R.string.PhotoViewer_ReportImage
      }
      .switchMap { menuId ->
        MenuBuilder(this, findViewById<ImageButton>(R.id.photo_viewer_button_option), arrayListOf(menuId)).observe()
      }
      .map { selectedItem -> selectedItem == 0 }
      .subscribe { confirmed ->
        if (confirmed) {
          val type = if (isMyImage) ImageActionRequest.RequestType.stopSharing else ImageActionRequest.RequestType.report

          // The image is taken from the room selected when the choice is confirmed.
          val imageId = selectedChatRoom?.image?.id
          if (imageId != null) {
            val image = peep.getImage(imageId)
            when (type) {
              ImageActionRequest.RequestType.stopSharing -> stopSharing(image)
              ImageActionRequest.RequestType.report -> showReportMenu(image)
              else -> {
              }
            }
          }
        }
      }, disposables)

    // Looks up the selected room's image and passes its link to downloadImageOrSave. Nothing
    // happens when the room or image is not found.
    addBag(RxView.clicks(binder.photoHeader.buttonDownload)
      .subscribe {
        val image = selectedChatRoom?.image
        if (image != null) {
          val imageOrNull = peep.getImageOrNull(image.id)
          if (imageOrNull != null) {
            downloadImageOrSave(imageOrNull.link.get())
          }
        }
      }, disposables)
  }
}
