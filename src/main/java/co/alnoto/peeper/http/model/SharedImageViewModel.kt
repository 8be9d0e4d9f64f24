/*
 * Presents one shared image to data binding by copying a SharedImage into observable fields. When
 * the image is a reshow of another image, init instead binds link, thumbnail, expiry, reshow count
 * and tags to the original's view model, and keeps those subscriptions in bindings. update merges
 * later SharedImage data, and every path that changes visible data ends in updateState.
 * updateState derives one ImageStatus from the original's state, the links, the remaining time and
 * the blocked flag. onTick refreshes the countdown text and then the status.
 */
package co.alnoto.peeper.http.model

import android.databinding.BaseObservable
import android.databinding.ObservableField
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.model.ImageReshowRel
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmChatRoom
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.cache.IdListHolder
import co.alnoto.peeper.model.cache.PeepModel
import co.alnoto.peeper.model.server.model.JsonChatRoom
import co.alnoto.peeper.model.server.model.PeepChatRoom
import co.alnoto.peeper.model.server.setIfNotNull
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.bindTo
import co.alnoto.peeper.ui2.toObservable
import io.reactivex.Observable
import io.realm.RealmResults
import java.util.Date
import kotlin.math.max
import kotlin.math.min

class SharedImageViewModel(
        im: SharedImage,
        override val peeper: Peeper
) : BaseObservable(), Peep.TickListener, PeepModel<SharedImage> {

    override val isPlaceHolder = ObservableField(false)

    /**
     * id, owner, permission, hasChat and numAccessible are read with !!, so building from a
     * SharedImage without any of them throws.
     */
    override val id = im.id!!
    val permission = ObservableField(SharePermission.from(im.permission!!))
    val expiredTime = ObservableField(im.expiredTime ?: 0L)
    val owner = im.owner!!
    val link = ObservableField<String?>(im.link)
    val linkThumbnail = ObservableField(im.linkThumbnail)
    val readCount = ObservableField(im.readCount ?: 0)
    /**
     * Flags arrive as integers, and only the value 1 counts as true, so null or any other number
     * gives false.
     */
    val chatEnabled = ObservableField(im.chatEnabled == 1)
    val downloadEnabled = ObservableField(im.downloadEnabled == 1)
    val isFullScreen = ObservableField(false)
    val duration = ObservableValue<Long>()
    val title = ObservableField<String?>(null)
    val deleted = ObservableField(false)
    val checked = ObservableValue2(false)
    val selected = ObservableField(false)
    val hasChat = ObservableField(im.hasChat!! == 1)
    val createdAt = im.createdAt ?: 0L
    val numAccessible = ObservableField(im.numAccessible!!)
    private val unread = ObservableField(im.unread ?: 0)
    private val lastChatAt = ObservableField(im.lastChatAt)
    val tags = ObservableField(ArrayList<String>())

    val reshowEnabled = ObservableField(im.reshowEnabled == 1)
    val reshowCount = ObservableField(0)
    private val reshowRelationship = ObservableField(ImageReshowRel.from(im.reshowRelationship))
    private val actions = ObservableField(ArrayList<ReshowKind>())

    var originalImageId: String?
    val sharedWith = ObservableValue2<ArrayList<String>>(im.sharedWith)

    /**
     * Width and height default to 100 when absent, which gives a square ratio of 1.
     */
    private var x: Float = im.width?.toFloat() ?: 100f
    private var y: Float = im.height?.toFloat() ?: 100f
    /**
     * Recomputed in update only when a reshow's original is found; otherwise it keeps the value
     * from construction.
     */
    var aspectRatio: Float = computeAspectRatio()
        private set

    val storedFeedCount = ObservableField(0)
    val timeLeftText = ObservableField("00:00:00")
    private val badgeText = ObservableField("0")

    val chatRooms = IdListHolder<JsonChatRoom, PeepChatRoom>(true)

    val lastSeenDate = ObservableValue(peeper.persist.getLastSeenDateOfImage(id))

    val state = ObservableValue2(ImageStatus.normal)
    val blocked = ObservableValue2(false)
    val reported = ObservableField(false)
    private val bindings = SubscriptionBag()

    init {
        this.originalImageId = im.originalImageId
        if (originalImageId != null) {
            // The original must already be loaded in peeper.db; if it is not, peeper.config.fatal
            // is called.
            peeper.db.getImageOrNull(originalImageId!!)?.let {
                bindTo(it.link.toObservable(), link).addTo(bindings)
                bindTo(it.linkThumbnail.toObservable(), linkThumbnail).addTo(bindings)
                bindTo(it.expiredTime.toObservable(), expiredTime).addTo(bindings)
                bindTo(it.reshowCount.toObservable(), reshowCount).addTo(bindings)
                bindTo(it.tags.toObservable(), tags).addTo(bindings)
                // When the reshow belongs to the current user, the original view model gets the
                // reshowedToSelf action.
                if (owner == peeper.uid) it.addAction(ReshowKind.reshowedToSelf)
            } ?: peeper.config.fatal("Cannot find original image.")
        } else {
            link.set(im.link)
            linkThumbnail.set(im.linkThumbnail)
            expiredTime.set(im.expiredTime ?: 0L)
            reshowCount.set(im.reshowCount ?: 0)
            im.tags?.let {
                // The text before the first '#' is dropped: "#a#b" splits to "", "a", "b" and sets
                // tags a and b, while a string without '#' leaves the tags unchanged.
                val tokens = it.split("#")
                if (tokens.size > 1) {
                    tags.set(ArrayList(tokens.subList(1, tokens.size)))
                }
            }
        }

        Logger.debug(FeatureFlag.GalleryNewBadgeTracker,
                "[$id] lastImageSeenDate from preference : ${lastSeenDate.value}")
        // An image counts as blocked when peeper.db.blockedImages has an entry for its id.
        blocked.value = peeper.db.blockedImages.value[id] != null
        updateState()
    }

    /**
     * Height over width, clamped to [0.5, 2]; e.g. 300 wide by 900 high gives 3, which is clamped
     * to 2.
     */
    private fun computeAspectRatio() = max(min(y / x, 2f), 0.5f)

    /**
     * Unlike aspectRatio, this is width over height with no clamping.
     */
    fun getSizeRatio() = x / y

    fun addAction(action: ReshowKind) {
        // The list is mutated in place, so set is never called and notifyChange is needed to reach
        // observers; duplicates are skipped.
        if (!actions.get().contains(action)) {
            actions.get().add(action)
            actions.notifyChange()
        }
    }

    fun removeAction(action: ReshowKind) {
        val index = actions.get().indexOf(action)
        if (index < 0) return
        actions.get().removeAt(index)
        actions.notifyChange()
    }

    override fun update(data: SharedImage) {
        isPlaceHolder.set(false)
        // For a reshow, link, thumbnail and expiry are not written here; only the original's
        // dimensions are copied and the aspect ratio recomputed.
        originalImageId = data.originalImageId
        if (originalImageId == null) {
            // A null expiry becomes 0, which makes remainingSeconds 0 and so the status expired.
            expiredTime.set(data.expiredTime ?: 0)
            link.set(data.link)
            linkThumbnail.set(data.linkThumbnail)
            reshowCount.setIfNotNull(data.reshowCount)
        } else {
            peeper.db.getImageOrNull(originalImageId!!)?.let {
                x = it.x
                y = it.y
                aspectRatio = computeAspectRatio()
            }
        }
        data.permission?.let {
            permission.set(SharePermission.from(it))
        }
        readCount.setIfNotNull(data.readCount)
        numAccessible.setIfNotNull(data.numAccessible)
        hasChat.setIfNotNull(data.hasChat)
        unread.setIfNotNull(data.unread)
        data.reshowRelationship?.let {
            reshowRelationship.set(ImageReshowRel.from(it))
        }
        chatEnabled.setIfNotNull(data.chatEnabled)
        downloadEnabled.setIfNotNull(data.downloadEnabled)
        reshowEnabled.setIfNotNull(data.reshowEnabled)
        lastChatAt.setIfNotNull(data.lastChatAt)
        data.tags?.let {
            val tokens = it.split("#")
            if (tokens.size > 1) {
                tags.set(ArrayList(tokens.subList(1, tokens.size)))
            }
        }
        storedFeedCount.setIfNotNull(data.storedFeedCount)
        updateState()
    }

    val remainingSeconds: Long
        get() = max(0, (expiredTime.get()!! - System.currentTimeMillis()) / 1000)

    /**
     * E.g. 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so the text is "01:02:05"; hours
     * are not capped, so 100 or more hours print three digits.
     */
    fun updateTimeLeft() {
        val seconds = remainingSeconds
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val timeSeconds = seconds % 60

        timeLeftText.set(String.format("%02d:%02d:%02d", hours, minutes, timeSeconds))
    }

    override fun onTick() {
        updateTimeLeft()
        updateState()
    }

    private fun setStatus(status: ImageStatus) {
        // Acts only on a real change; deleted mirrors the deleted status, and notifyChange
        // refreshes every binding on this object.
        if (state.get() != status) {
            state.set(status)
            deleted.set(status == ImageStatus.deleted)
            notifyChange()
        }
    }

    fun updateState() {
        // 원본 이미지가 삭제되었으면 원본 삭제 상태로 표시한다.
        originalImageId?.let {
            // A deleted original overrides every other check and returns early.
            peeper.db.getImageOrNull(it)?.takeIf { it.state.value == ImageStatus.deleted }?.let {
                setStatus(ImageStatus.originalDeleted)
                return
            }
        }
        // Order decides precedence: a missing thumbnail wins first, then a missing link or expiry,
        // then blocked, so a blocked image that has expired shows expired rather than reported.
        setStatus(when {
            linkThumbnail.get() == null -> {
                // Once originalDeleted has been set, a missing thumbnail keeps it instead of
                // falling back to deleted.
                if (state.get() == ImageStatus.originalDeleted) ImageStatus.originalDeleted else ImageStatus.deleted
            }
            link.get() == null || remainingSeconds <= 0 -> ImageStatus.expired
            blocked.value -> ImageStatus.reported
            else -> ImageStatus.normal
        })
    }

    fun updateLastSeen() {
        // Stores the current time in milliseconds for in-memory observers and asks persist to
        // record the last-seen date for this id.
        lastSeenDate.value = Date().time
        Logger.debug(FeatureFlag.GalleryNewBadgeTracker,
                "[$id] updateLastImageSeen() with current time : ${lastSeenDate.value}")
        peeper.persist.updateLastSeenDateOfImage(id)
    }

    fun queryChatRooms(): Observable<RealmResults<PeepRealmChatRoom>> {
        return Observables.toObservable(
                PeepRealmQueryBuilder(peeper.realm).queryChatRoomsForImage(id).asObservable()
        )
    }

    /**
     * E.g. permission all with 3 peepers and 5 friends gives 8, selectedFriends gives the size of
     * sharedWith, and group always gives 0.
     */
    fun countPermitted(user: UserViewModel) = when (permission.get()!!) {
        SharePermission.all -> user.peeperCount.get() + user.friendsCount.get()
        SharePermission.friends -> user.friendsCount.get()
        SharePermission.selectedFriends -> sharedWith.get().size
        SharePermission.group -> 0
    }

    val isOwner: Boolean
        get() = (peeper.uid ?: "") == owner

    /**
     * The normal status maps to an empty string.
     */
    fun getStatusMessage(): String = when (state.get()) {
        SharedImageViewModel.ImageStatus.reported -> App.instance.getString(R.string.PhotoViewer_ReportedImage)
        SharedImageViewModel.ImageStatus.originalDeleted -> App.instance.getString(R.string.PhotoViewer_OriginalImageDeleted)
        SharedImageViewModel.ImageStatus.deleted -> App.instance.getString(R.string.PhotoViewer_Delete)
        SharedImageViewModel.ImageStatus.expired -> App.instance.getString(R.string.PhotoViewer_TimeOver)
        else -> ""
    }

    /**
     * With the thumbnail cleared, updateState picks deleted, or originalDeleted when that status
     * applies.
     */
    fun clearLinks() {
        link.set(null)
        linkThumbnail.set(null)
        updateState()
    }

    fun markBlocked() {
        // The status becomes reported only if the thumbnail and link are present and time remains;
        // otherwise an earlier check in updateState wins.
        blocked.value = true
        updateState()
    }

    companion object {
        /**
         * The SharedImage built here still has to supply the fields that the constructor reads
         * with !!.
         */
        fun create(id: String, peeper: Peeper) = SharedImageViewModel(
                im = SharedImage(peeper, true, id),
                peeper = peeper
        )
    }

    enum class ImageStatus {
        normal,
        expired,
        deleted,
        originalDeleted,
        reported
    }
}
