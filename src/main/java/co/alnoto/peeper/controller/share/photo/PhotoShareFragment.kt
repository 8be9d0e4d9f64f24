/*
 * Shows one album's photos in a four-column grid and edits the selection held in task.assets when
 * the user taps, double taps or drags horizontally across cells. Content is built only after the
 * write-external-storage state becomes Granted. The permission stream otherwise asks for the
 * permission, finishes the activity, or offers the app settings screen. setupContent wires three
 * parts: the selection count label and next button, which are active only in Upload mode; a
 * pipeline from album id to photo map to grid labels; and the touch listener. The touch listener
 * reads the binder's labels and the shared asset list. task must be set, normally through
 * newInstance, before the view is created, because asset and the touch handlers read it.
 */
package co.alnoto.peeper.controller.share.photo

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.controller.fragment.camera.CameraPhotoFragment
import co.alnoto.peeper.controller.fragment.camera.ChatMode
import co.alnoto.peeper.controller.share.model.ShareOptions
import co.alnoto.peeper.databinding.ShareBinding
import co.alnoto.peeper.databinding.ShareListBinding
import co.alnoto.peeper.manager.Photo
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.upload.Uploadable
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.model.upload.UploadViewModel.UploadMode
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.RxRecyclerBinder
import co.alnoto.peeper.ui2.RxRecyclerBinder.Item
import co.alnoto.peeper.ui2.RxRecyclerBinder.ItemViewType
import co.alnoto.peeper.ui2.unwrap
import co.alnoto.peeper.ui2.mapNotNull
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers

/*
    Grid of an album's photos from which the assets of the upload task are picked.
 */

class PhotoShareFragment : PeepFragment() {
    /**
     * Sends every grid touch to a GestureDetectorCompat, and also drives drag selection itself: a
     * move that passes touchSlop mostly sideways sets each cell it crosses to the opposite of the
     * starting cell's state.
     */
    inner class PhotoTouchListener(context: Context) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

        /**
         * The detector reports taps, long presses and double taps back to this same object.
         */
        private val gestureDetector: android.support.v4.view.GestureDetectorCompat = android.support.v4.view.GestureDetectorCompat(context, this)
        private val tapPoints: android.support.v4.util.SparseArrayCompat<PointF> = android.support.v4.util.SparseArrayCompat()
        /**
         * Holds the position of the previous event in the gesture: it is set on DOWN and moved to
         * each MOVE position, so dx and dy are deltas between events.
         */
        private var downPoint: PointF? = null
        /**
         * Holds the DOWN position until the finger moves more than touchSlop on either axis. It
         * then becomes null and stays null until the next DOWN, which marks the gesture as a move.
         */
        private var lastPoint: PointF? = null
        /**
         * The system's distance in pixels below which a movement still counts as a tap.
         */
        private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
        /**
         * The cell last hit by findAssetAt; onDoubleTapEvent compares the second tap's cell
         * against it.
         */
        private var touchedView: View? = null
        private var longPressPending: Boolean = false
        /**
         * Records whether the drag began on an unselected cell. If so, the drag adds cells; if
         * not, it removes them.
         */
        private var startedUnselected: Boolean = false
        /**
         * Becomes true once a move beyond touchSlop is wider than it is tall, and is reset on UP
         * or CANCEL.
         */
        private var isDragging: Boolean = false

        init {
            // Without this registration the detector would not call onDoubleTapEvent.
            gestureDetector.setOnDoubleTapListener(this)
            this.isDragging = false
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            // On the second tap's UP, a cell other than touchedView is toggled. A second tap on
            // the same cell changes nothing, so the first tap's toggle stands.
            return when(e.action) {
                /*
                    1st : to prevent of deselecting if user double tap
                          same as below
                    2nd : deselect also selected item
                 */
                MotionEvent.ACTION_UP -> {
                    val itemUnder = recyclerView.findChildViewUnder(e.x, e.y)
                    if (itemUnder != null) {
                        val adapterPosition = recyclerView.getChildAdapterPosition(itemUnder)
                        if (itemUnder != touchedView) {
                            val itemHash = mBinder.items[adapterPosition].second
                            val photo = peeper.photoManager.findPhoto(itemHash)
                            val uploadAsset = asset.get().firstOrNull { itemHash == it.hash.toString() }
                            // A photo already in the selection is removed; otherwise it is added,
                            // but only when the manager found it.
                            if (uploadAsset != null) {
                                asset.set(asset.get().apply { remove(photo as Uploadable) })
                            } else if (photo != null) {
                                asset.set(asset.get().apply { add(photo) })
                            }
                        }
                        true
                    } else {
                        // With no cell under the finger, the result comes from the base
                        // onDoubleTap.
                        super.onDoubleTap(e)
                    }
                }
                else -> super.onDoubleTapEvent(e)
            }
        }

        /**
         * Maps a point to the label of the cell under it, which is the photo id string built in
         * the load pipeline, plus the photo the manager finds for it (possibly null). As a side
         * effect it records touchedView, and it returns null off the cells.
         */
        fun findAssetAt(x: Float, y: Float): Pair<String, Photo?>? {
            val cv = recyclerView.findChildViewUnder(x, y)
            if (cv != null) {
                touchedView = cv
                val adapterPosition = recyclerView.getChildAdapterPosition(cv)
                val itemHash = mBinder.items[adapterPosition].second
                return Pair(itemHash, peeper.photoManager.findPhoto(itemHash))
            }
            return null
        }

        /**
         * A tap on a selected cell deselects it. In the open chatting modes, a tap on an
         * unselected cell replaces the whole selection with that photo and opens the camera photo
         * screen. In other modes the photo is simply added. The method returns true whenever a
         * cell was hit.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val photoEntry = findAssetAt(e.x, e.y)
            if (photoEntry != null) {
                val itemHash = photoEntry.first
                val photo = photoEntry.second
                // Selection entries are matched by comparing the string form of their hash with
                // the cell label.
                val uploadAsset = asset.get().firstOrNull { itemHash == it.hash.toString() }
                if (uploadAsset != null) {
                    // The list is changed in place and handed back to set, so the change goes
                    // through the holder rather than only the list.
                    asset.set(asset.get().apply { remove(uploadAsset) })
                } else {
                    if (task.mode.value == UploadMode.OpenChatting || task.mode.value == UploadMode.OpenChattingChangePhoto) {
                        if (photo != null) {
                            // Clearing before adding leaves exactly one asset in the selection.
                            asset.set(asset.value.apply { clear() }.apply { add(photo) })

                            pushFragment(
                                    CameraPhotoFragment.Factory
                                            .createWithResource(photo, task, mode = if(task.mode.value == UploadMode.OpenChatting) ChatMode.Normal else ChatMode.OpenChattingChangePhoto),
                                    R.id.activity_share)
                        }
                    } else {
                        if (photo != null) {
                            asset.set(asset.get().apply { add(photo) })
                        }
                    }
                }
                return true
            }
            return super.onSingleTapUp(e)
        }

        /**
         * Returns false, leaving the touch to the RecyclerView, for a DOWN while the list is
         * scrolling and for moves in the open chatting modes. A horizontal drag is consumed here
         * so the list does not scroll. Every other event goes to the gesture detector, whose
         * answer is returned.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            var result: Boolean = false
            // A DOWN passes only when scrollState is idle. For example, a finger that stops a
            // fling neither starts a selection nor counts as a tap.
            if (event.action != MotionEvent.ACTION_DOWN || scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (event.action == MotionEvent.ACTION_MOVE &&
                        (task.mode.value == UploadMode.OpenChatting || task.mode.value == UploadMode.OpenChattingChangePhoto)) {
                    // Moves are not handled in the open chatting modes
                } else {
                    // Masking strips the pointer index bits so the action compares by type alone.
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            this.downPoint = PointF(event.getX(0), event.getY(0))
                            this.lastPoint = PointF(event.getX(0), event.getY(0))
                            val cv = recyclerView.findChildViewUnder(event.getX(0), event.getY(0))
                            if (cv != null) {
                                val adapterPosition = recyclerView.getChildAdapterPosition(cv)
                                // A position of -1 means the cell has no adapter position;
                                // startedUnselected then keeps its value from the previous
                                // gesture.
                                if (adapterPosition > -1) {
                                    val itemHash = mBinder.items[adapterPosition].second
                                    val uploadAsset = asset.get().firstOrNull { itemHash == it.hash.toString() }
                                    this.startedUnselected = uploadAsset == null
                                }
                            } else {
                                this.startedUnselected = false
                            }
                            this.longPressPending = true
                        }
                        MotionEvent.ACTION_CANCEL,
                        MotionEvent.ACTION_UP -> {
                            // Lets parent views intercept touches again and resets drag state for
                            // the next gesture.
                            recyclerView.requestDisallowInterceptTouchEvent(false)
                            this.tapPoints.clear()
                            this.isDragging = false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val dx = event.getX(0) - this.downPoint!!.x
                            val dy = event.getY(0) - this.downPoint!!.y

                            this.downPoint!!.x = event.getX(0)
                            this.downPoint!!.y = event.getY(0)

                            val distance = Math.sqrt((dx * dx + dy * dy).toDouble())
                            if (distance < this.touchSlop && this.longPressPending) {
                                this.longPressPending = false
                            }
                            // Direction is locked once per gesture. With touchSlop 16, a move of
                            // 30 px right and 5 px down gives max 30 > 16 and 30 > 5, so dragging
                            // starts. A move of 5 px right and 30 px down nulls lastPoint without
                            // dragging, so the touch falls through to the detector and the list
                            // scrolls.
                            if (this.lastPoint != null) {
                                val moveX = Math.abs(this.lastPoint!!.x - event.getX()).toInt()
                                val moveY = Math.abs(this.lastPoint!!.y - event.getY()).toInt()
                                if (Math.max(moveX, moveY) > this.touchSlop) {
                                    this.lastPoint = null

                                    if (moveX > moveY) {
                                        this.isDragging = true
                                    }
                                }
                            }
                            // Once locked, a drag sets the cell under the finger. When the gesture
                            // started on an unselected cell, unselected cells are added. When it
                            // started on a selected cell, selected cells are removed. A cell
                            // already in the target state is left alone.
                            if (this.lastPoint == null) {
                                if (this.isDragging) {
                                    val cv = recyclerView.findChildViewUnder(event.getX(0), event.getY(0))
                                    if (cv != null) {
                                        val adapterPosition = recyclerView.getChildAdapterPosition(cv)
                                        if (adapterPosition > -1) {
                                            val itemHash = mBinder.items[adapterPosition].second
                                            val photo = peeper.photoManager.findPhoto(itemHash)
                                            val uploadAsset = asset.get().firstOrNull { itemHash == it.hash.toString() }

                                            if (uploadAsset != null && !this.startedUnselected) {
                                                asset.set(asset.get().apply { remove(uploadAsset) })
                                            } else if (uploadAsset == null && this.startedUnselected) {
                                                if (photo != null) {
                                                    asset.set(asset.get().apply { add(photo) })
                                                }
                                            } else {
                                                this.longPressPending = false
                                            }
                                            // The detector still receives the event to keep its
                                            // gesture state, and returning true stops the list
                                            // from scrolling during the drag.
                                            this.gestureDetector.onTouchEvent(event)
                                            return true
                                        }
                                        // Over a cell with no adapter position, result is still
                                        // false and the detector is skipped.
                                        return result
                                    }
                                    // During a drag off any cell, the event is consumed.
                                    return true
                                }
                            }
                        }
                    }
                    result = this.gestureDetector.onTouchEvent(event)
                }
            }
            return result
        }

        override fun onLongPress(e: MotionEvent) {
            // Opens the detail screen for the label under the finger, even when the manager found
            // no photo for it.
            val photoEntry = findAssetAt(e.x, e.y)
            if (photoEntry != null) {
                pushFragment(PhotoDetailFragment.newInstance(photoEntry.first),
                        R.id.activity_share)
            } else {
                super.onLongPress(e)
            }
        }

        /**
         * Forwards to the fragment's lookup, so every access searches the view tree by id.
         */
        private val recyclerView: RecyclerView
            get() = this@PhotoShareFragment.recyclerView
    }

    private val recyclerView: RecyclerView
        get() = view!!.findViewById(R.id.recycler_view)

    companion object {
        // Sets task directly because it is a lateinit non-parcelable field; it must be in place
        // before asset is first read.
        fun newInstance(task: UploadViewModel): PhotoShareFragment {
            val fragment = PhotoShareFragment()
            fragment.task = task
            return fragment
        }
    }

    /**
     * Shared with the camera photo screen. Its mode selects the tap behaviour and label wiring,
     * and its assets hold the selection.
     */
    lateinit var task: UploadViewModel
    /**
     * Created in setupContent. items[position].second is the photo id label that the touch
     * handlers read.
     */
    lateinit var mBinder: RxRecyclerBinder
    /**
     * Updated by the scroll listener added in setupContent; onTouch ignores DOWN unless this is
     * idle.
     */
    var scrollState = RecyclerView.SCROLL_STATE_IDLE

    private val spanCount = 4
    /**
     * Starts null until setAlbumId is called. The load pipeline switches on its changes, so a new
     * id replaces the photo stream.
     */
    private val albumIdHolder = ObservableValue<String?>(null)
    /**
     * Replaced on each setupContent call after the old one is cleared, so only one load pipeline
     * stays subscribed.
     */
    private var loadSubscriptions: SubscriptionBag = SubscriptionBag()
    /**
     * Lazy so that task is read on first use, after newInstance has assigned it.
     */
    val asset by lazy { task.assets }
    /**
     * An empty value means the default zero-count string resource is used.
     */
    private var countZeroText = ""

    /**
     * Request code for the app settings screen; onActivityResult asks for the permission again
     * when it returns.
     */
    private val requestCode = 1000
    /**
     * Allows one repeat request after Denied. A second Denied finishes the activity.
     */
    private var shouldRequestPermission = true

    //
    // Lifecycle call
    //
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without being attached, because the fragment manager attaches the
        // returned root.
        val binding: ShareListBinding = ShareListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        peep.permissionStates.changes
                .map(WritePermissionMapper)
                .distinctUntilChanged()
                .subscribe { state ->
                    when (state) {
                        Peep.DevicePermissionState.Granted -> {
                            setupContent()
                        }
                        Peep.DevicePermissionState.Unknown -> {
                            // No recorded state yet, so the permission is requested; the answer
                            // comes back through permissionStates.
                            peepActivity.requestPermission(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE)

                        }
                        Peep.DevicePermissionState.Denied -> {
                            // The first Denied asks once more and disables further requests. A
                            // later Denied closes the activity.
                            if (shouldRequestPermission) {
                                peepActivity.requestPermission(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE)
                                shouldRequestPermission = false
                            } else {
                                peepActivity.finish()
                            }
                        }
                        Peep.DevicePermissionState.PermanentlyDenied -> {
                            // When the permission is permanently denied, Cancel closes the
                            // activity and Setting opens this app's details screen in system
                            // settings.
                            ConfirmDialog(peepActivity, "", getString(R.string.Alert_HasNoAccessToPhotoLibrary), DialogButton.Setting, DialogButton.Cancel)
                                    .show()
                                    .subscribe {
                                        when (it) {
                                            DialogButton.Cancel -> {
                                                activity.finish()
                                            }
                                            DialogButton.Setting-> {
                                                val intent = Intent()
                                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                intent.data = Uri.fromParts("package", activity.packageName, null)
                                                startActivityForResult(intent, requestCode)
                                            }
                                            else -> {}
                                        }
                                    }
                                    .addTo(disposeBag)
                        }
                    }
                }
                .let {
                    it.addTo(disposeBag)
                }

        // The next button posts ShareOptions(true) on the bus.
        com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById<Button>(R.id.btn_photo_next))
                .subscribe {
                    bus.post(ShareOptions(true))
                }
                .let { it.addTo(disposeBag) }
    }

    /**
     * The new id flows into the load pipeline, and setupContent also reads it to decide whether to
     * wire the count label.
     */
    fun setAlbumId(albumId: String) {
        albumIdHolder.set(albumId)
    }

    fun setCountZeroText(countZeroString: String){
        countZeroText = countZeroString
    }

    /**
     * Rebuilds everything that needs storage access. It cancels the previous load pipeline first,
     * then wires labels, the grid binder, the album stream, scrolling and touch. The load
     * subscriptions are also added to disposeBag so they end with the fragment's other
     * subscriptions.
     */
    private fun setupContent() {
        loadSubscriptions.clear()
        loadSubscriptions = SubscriptionBag()

        val photoManager = peeper.photoManager
        // This only gates the label and button wiring. If the id is unset or its album is not
        // synced yet, those bindings are skipped for this call, while the grid pipeline is still
        // built.
        val initialAlbum = photoManager.syncedBuckets.get().firstOrNull { it.id == albumIdHolder.get() }
        if (initialAlbum != null) {
            val selectedCounts = asset.changes.map(AssetCountMapper)

            if(task.mode.value != UploadMode.OpenChatting && task.mode.value != UploadMode.OpenChattingChangePhoto) {
                selectedCounts
                        .filter { task.mode.value == UploadMode.Upload }
                        .map {
                            // When nothing is selected, a two-line text is shown. Text up to the
                            // first line break gets the main size and colour, and the rest,
                            // starting at the line break, gets the smaller sub-info style.
                            if (it == 0) {
                                // An empty countZeroText falls back to the default string
                                // resource.
                                val text = if(countZeroText=="") getString(R.string.ImageShare_Total_Count_Zero) else countZeroText
                                SpannableStringBuilder(text).apply {
                                    setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.ImageShare_Photo_Selected_Count_Text)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.Common_Primary_Text)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.ImageShare_Photo_Selected_Count_Text_SubInfo)), text.indexOf("\n"), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.ImageShare_SubInfoText)), text.indexOf("\n"), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            } else {
                                String.format(getString(R.string.ImageShare_Selected_Photos_Format), it)
                            }
                        }
                        .subscribe(com.jakewharton.rxbinding2.widget.RxTextView.text(view!!.findViewById<TextView>(R.id.tv_photo_count)))
                        .let { it.addTo(disposeBag) }

                // The next button is shown only while at least one photo is selected.
                selectedCounts
                        .filter { task.mode.value == UploadMode.Upload }
                        .map(PositiveCountFilter)
                        .subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(view!!.findViewById<Button>(R.id.btn_photo_next)))
                        .let { it.addTo(disposeBag) }
            } else{
                // The open chatting modes show a fixed two-line description instead of a count,
                // with the title in the main style and the second line in the sub-info style.
                val title = getString(R.string.Share_OpenChatting_Description1)
                val text = title + "\n" + getString(R.string.Share_OpenChatting_Description2)
                SpannableStringBuilder(text).apply {
                    setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.ImageShare_Photo_Selected_Count_Text)), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.Common_Primary_Text)), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.ImageShare_Photo_Selected_Count_Text_SubInfo)), text.indexOf("\n"), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.ImageShare_SubInfoText)), text.indexOf("\n"), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.also {
                    view!!.findViewById<TextView>(R.id.tv_photo_count).text = it
                }
            }
        }

        // Binds a grid with spanCount columns. Each bound cell receives the photo found for its
        // label and this fragment, and the check mark is shown only in Upload mode.
        mBinder = RxRecyclerBinder.createGrid(recyclerView, disposeBag, spanCount)
                .mapItem(Item(ItemViewType.Content, Peep.DataType.None), R.layout.item_share)
                .setCallback {
                    val binding = it.binding
                    val itemId = it.label
                    if (binding is ShareBinding) {
                        val photo = photoManager.findPhoto(itemId)
                        binding.setItem(photo)
                        binding.setBucket(this)

                        // Task modes
                        if(task.mode.value == UploadMode.Upload){
                            binding.checkMark.visibility = View.VISIBLE
                        } else{
                            // INVISIBLE keeps the check mark's space in the layout, so cell layout
                            // is the same in all modes.
                            binding.checkMark.visibility = View.INVISIBLE
                        }

                    }
                }

        // Every NoOpEvent on the bus re-emits the current album id so the album is loaded again.
        val mediaStoreChanges = EventBus.instance.getEvents()
                .mapNotNull(PeepEventFilter)
                .switchMap { albumIdHolder.changes }

        // Album ids from setAlbumId, plus ids re-emitted after bus events, go through unwrap and
        // are looked up among the synced buckets, dropping ids with no bucket. switchMap on the
        // photo manager's scheduler follows only the latest album's photo map. For example,
        // setting album A and then album B drops A's stream. Latest-only backpressure skips
        // intermediate maps before they are handed to the binder on the main thread.
        albumIdHolder.changes
                .mergeWith(mediaStoreChanges)
                .unwrap()
                .mapNotNull(AlbumFinder(photoManager))
                .observeOn(photoManager.scheduler)
                .switchMap(AlbumToPhotosMapper)
                .toFlowable(BackpressureStrategy.LATEST)
                .map {
                    Logger.debug(DEBUG_TAG, "Entering Map!")
                    val items = mutableListOf<Pair<ItemViewType, String>>()
                    // The map's iteration order sets the grid order. Each key becomes a label
                    // through toString, the same form the touch handlers compare against
                    // hash.toString() and pass to findPhoto.
                    for (mediaEntry in it) {
                        var mediaLog = "Showing resource of id ${mediaEntry.key} : ${mediaEntry.value.path}"
                        Logger.debug(FeatureFlag.PhotoManager, mediaLog)
                        items.add(Pair(ItemViewType.Content, mediaEntry.key.toString()))
                    }
                    Logger.debug(DEBUG_TAG, "Exiting Map!")
                    items
                }
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mBinder.bind(true))
                .let {
                    // Adding this to loadSubscriptions lets the next setupContent call cancel it.
                    it.addTo(loadSubscriptions)
                }

        recyclerView
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // onTouch reads the stored state to tell a fresh touch from one that stops
                        // a scroll.
                        scrollState = newState
                    }
                })

        // A new listener replaces any earlier one, so its drag state starts fresh.
        recyclerView.setOnTouchListener(PhotoTouchListener(activity))

        // Tying the bag to disposeBag ends the load pipeline together with the fragment's other
        // subscriptions.
        disposeBag.addSubscription(loadSubscriptions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the settings screen returns, with any result, the permission is requested again
        // and the new state arrives through permissionStates.
        if (requestCode == this.requestCode) {
            peepActivity.requestPermission(PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
