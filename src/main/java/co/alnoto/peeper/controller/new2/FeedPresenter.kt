/*
 * Turns one feed image into a stream of display models for its card and routes the card's clicks
 * to a listener. A caller first calls buildUiModelStream, which reads the share items from the
 * data source and creates the event subject. It then feeds UiEvents through sendUiEvent, and the
 * subscriptions made during the build turn those events into listener calls. The display models
 * come from combining the item's feed updates, the reshow-cancelled flag and the gift-feed counts.
 * clear ends one build, and a new build starts from fresh state.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.formatCompactCount
import co.alnoto.peeper.manager.FeedGiftQueue
import co.alnoto.peeper.manager.Feeds
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.Observables
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Holds at most one live event subject, so each build replaces the event wiring of the previous
 * one.
 */
class FeedPresenter {
    /**
     * Inputs sent through sendUiEvent; LoadEvent and ReshowEvent are handled by their own filtered
     * subscriptions rather than the click handler.
     */
    sealed class UiEvent {
        object LoadEvent : UiEvent()
        object OwnerClickEvent : UiEvent()
        object TagClickEvent : UiEvent()
        object ReshowClickEvent : UiEvent()
        object ShareClickEvent : UiEvent()
        object ReshowEvent : UiEvent()
    }

    enum class PermissionIcon {
        None, Friends, SelectiveFriends, All
    }

    /**
     * SelectiveFriendsCount carries the owner's compact-formatted view count; the other cases need
     * no data.
     */
    sealed class PermissionText {
        object NoneText : PermissionText()
        data class SelectiveFriendsCount(val countText: String) : PermissionText()
        object PlainSelectiveText : PermissionText()
        object FriendsText : PermissionText()
        object PlainFriendsText : PermissionText()
        object AllText : PermissionText()
    }

    enum class ReshowStatus {
        Normal, DidReshow
    }

    /**
     * Every property is a var, and each emission of the build stream creates a new instance.
     */
    data class UiModel(
            var ownerThumbnail: String?,
            var ownerName: String,
            var isTagVisible: Boolean,
            var tag: String,
            var isPermissionVisible: Boolean,
            var permissionIconType: PermissionIcon,
            var permissionTextType: PermissionText,
            var isViewCountIconVisible: Boolean,
            var viewCount: String,
            var isReshowIconVisible: Boolean,
            var reshowCount: String,
            var reshowIconType: ReshowStatus,
            var isProfileVisible: Boolean,
            var isReShowStatusIconVisible: Boolean,
            var isFeedCountVisible: Boolean,
            var feedCount: String,
            var isRankingButtonVisible: Boolean,
            var isGiftFeedButtonVisible: Boolean
    )

    /**
     * The card's view of one shared image; getShareItem is called again on every emission, so its
     * counts are read fresh each time.
     */
    interface ShareItem {
        val imageId: ImageId
        val ownerId: UserId
        /**
         * When non-null, the card shows this image's data in place of the requested one.
         */
        val displayImageId: ImageId?
        val tags: ArrayList<String>
        val ownerThumbnail: String?
        val ownerName: String
        val permission: SharePermission
        val viewCount: Int?
        val reshowCount: Int?
        val feedCountValue: Int?
        val isReshowed: Boolean
        val pendingCount: Int?
        val feedStream: Observable<Unit>
    }

    /**
     * Supplies share items and the per-image and per-user streams that the build stream waits on.
     */
    interface FeedDataSource {
        fun getShareItem(imageId: ImageId): ShareItem
        fun isReshowCancelled(imageId: ImageId): Observable<Boolean>
        fun getUserFeedCount(userId: UserId): Observable<Feeds>
    }

    interface FeedListener {
        fun onOpenFeed(imageId: ImageId)
        fun onOpenProfile(userId: UserId)
        fun onOpenReshow(imageId: ImageId)
        fun onOpenOwner(imageId: ImageId, ownerId: UserId)
        fun onShowCount(imageId: ImageId, feeds: Feeds)
        fun onOpenShare(imageId: ImageId)
        fun onDismiss()
    }

    /**
     * Null before the first build and after clear; while null, sendUiEvent drops events.
     */
    private var uiEventSubject: PublishSubject<UiEvent>? = null

    fun sendUiEvent(uiEvent: UiEvent) {
        uiEventSubject?.onNext(uiEvent)
    }

    /**
     * Completing the subject ends every subscription made on it in buildUiModelStream, so stale
     * listeners stop receiving events.
     */
    fun clear() {
        uiEventSubject?.onComplete()
        uiEventSubject = null
    }

    /**
     * Resolves the displayed item, wires click and load routing on a new subject, and returns the
     * model stream. No model is emitted until isReshowCancelledStream and the gift-feed map have
     * each emitted at least once.
     */
    fun buildUiModelStream(imageId: ImageId, db: FeedDataSource, myUid: UserId, friendCount: Int, uiStyle: PhotoType, giftFeedManager: FeedGiftQueue, listener: FeedListener?): Observable<UiModel> {
        // Completes any earlier subject before a new one is created, so two builds never route
        // events at the same time.
        clear()

        // Captured by the map closure below and compared against the owner's pending count on each
        // emission; starting at 0 means a first pending count of 0 counts as unchanged.
        var lastPending: Int = 0
        uiEventSubject = PublishSubject.create()
        val reshowStream = uiEventSubject!!

        // If displayImageId is null, both lookups use imageId, and original and info describe the
        // same image.
        val original = db.getShareItem(imageId)
        val actualImageId = original.displayImageId ?: imageId
        val info = db.getShareItem(actualImageId)

        val isDifferent = original.imageId != info.imageId
        // When a different image is displayed, updates from either item trigger a new model.
        val reshowCountStream = if (!isDifferent) original.feedStream else Observable.merge(original.feedStream, info.feedStream)
        val displayImageId = if (isDifferent) info.imageId else original.imageId

        val isOwner = original.ownerId == myUid
        // The owner of a redirected item is treated as cancelled without asking the data source.
        val isReshowCancelledStream = if(isOwner && isDifferent) {
            Observable.just(true)
        } else {
            db.isReshowCancelled(imageId = info.imageId)
        }

        // Handles clicks. OwnerClickEvent opens sharing for the requested id, but only for the
        // owner. ShareClickEvent uses the displayed id for the owner and dismisses for anyone
        // else.
        reshowStream.subscribe { event ->
            when (event) {
                is UiEvent.OwnerClickEvent -> {
                    if (isOwner) {
                        listener?.onOpenShare(imageId)
                    }
                }
                is UiEvent.ShareClickEvent -> {
                    if (isOwner) {
                        listener?.onOpenShare(displayImageId)
                    } else {
                        listener?.onDismiss()
                    }
                }
                is UiEvent.ReshowClickEvent -> {
                    listener?.onOpenOwner(imageId, original.ownerId)
                }
                is UiEvent.TagClickEvent -> {
                    listener?.onOpenProfile(info.ownerId)
                }
                else -> {
                }
            }
        }

        // A LoadEvent is dropped until isReshowCancelledStream has emitted. For a redirected item
        // the owner opens the reshow and others open the feed. For the same item the owner gets no
        // call, and others go to the reshow only if it was cancelled.
        reshowStream
                .filter { it is UiEvent.LoadEvent }
                .withLatestFrom(isReshowCancelledStream) { _, isReshowCancelled -> isReshowCancelled }
                .subscribe { isReshowCancelled ->
                    if(isDifferent) {
                        if(isOwner) {
                            listener?.onOpenReshow(original.imageId)
                        } else {
                            listener?.onOpenFeed(original.imageId)
                        }
                    } else {
                        if(!isOwner) {
                            if(isReshowCancelled) {
                                listener?.onOpenReshow(original.imageId)
                            } else {
                                listener?.onOpenFeed(original.imageId)
                            }
                        }
                    }
                }

        // Shows the user's feeds minus the gift feeds, for example 10 user feeds and 3 gift feeds
        // gives Feeds(7). A ReshowEvent is ignored until both count streams have emitted.
        reshowStream
                .filter { it is UiEvent.ReshowEvent }
                .withLatestFrom(db.getUserFeedCount(myUid), giftFeedManager.totalFeeds.asObservable()) { _, userFeeds, giftFeeds ->
                    userFeeds.amount - giftFeeds.amount
                }.subscribe { realFeedCount ->
                    listener?.onShowCount(imageId, Feeds(realFeedCount))
                }

        // Gift feeds still queued for this image, 0 when the map has no entry for it.
        val remainingGiftFeedStream = giftFeedManager
                .feedsPerImage
                .asObservable()
                .map { feedsPerImageMap ->
                    feedsPerImageMap[imageId]?.amount ?: 0
                }

        // startWith(Unit) lets the first model appear without waiting for a feed update; later
        // updates only trigger a recompute, and their values are ignored.
        return Observables.combineLatest(reshowCountStream.startWith(Unit), isReshowCancelledStream, remainingGiftFeedStream) { _, isReshowCancelled, remainingGiftFeedCount ->
                    Pair(isReshowCancelled, remainingGiftFeedCount)
                }
                .map { (isReshowCancelled, remainingGiftFeedCount) ->
                    val permission = original.permission
                    val iconType = when (permission) {
                        SharePermission.all -> PermissionIcon.All
                        SharePermission.selectedFriends -> PermissionIcon.SelectiveFriends
                        SharePermission.friends -> PermissionIcon.Friends
                        else -> PermissionIcon.None
                    }

                    // Only the owner sees the selected-friends count or the non-plain friends
                    // text; for other users the same permission maps to the plain variants.
                    val textType = when (permission) {
                        SharePermission.all -> PermissionText.AllText
                        SharePermission.selectedFriends -> {
                            if(isOwner) {
                                PermissionText.SelectiveFriendsCount(formatCompactCount(original.viewCount ?: 0))
                            } else {
                                PermissionText.PlainSelectiveText
                            }
                        }
                        SharePermission.friends -> {
                            if(isOwner) {
                                PermissionText.FriendsText
                            } else {
                                PermissionText.PlainFriendsText
                            }
                        }
                        else -> PermissionText.NoneText
                    }

                    // Selected-friends needs the owner and a view count above 1, so a count of 1
                    // hides the icon; friends needs the owner and more than one friend.
                    val isViewCountVisible = when (permission) {
                        SharePermission.all -> true
                        SharePermission.selectedFriends -> isOwner && ((original.viewCount ?: 0) > 1)
                        SharePermission.friends -> isOwner && friendCount > 1
                        else -> false
                    }

                    // Owners see DidReshow only for a redirected item. Non-owners of a redirected
                    // item always see Normal, and on their own item they see DidReshow only when
                    // the reshow was cancelled.
                    val reshowType = when {
                        isDifferent -> {
                            if (isOwner) {
                                ReshowStatus.DidReshow
                            } else {
                                ReshowStatus.Normal
                            }
                        }
                        isOwner -> {
                            ReshowStatus.Normal
                        }
                        else -> {
                            if (isReshowCancelled) {
                                ReshowStatus.DidReshow
                            } else {
                                ReshowStatus.Normal
                            }
                        }
                    }

                    // Pending gift feeds are only added while the owner's pending count stays unchanged
                    val pendingCount = original.pendingCount ?: 0
                    // Example: pending 0 on the first pass with 3 gifts shows 3. If pending then
                    // becomes 5, 5 is shown; the next pass with pending still 5 and 2 gifts shows
                    // 7.
                    val showFeedCount = if(lastPending == pendingCount) {
                        remainingGiftFeedCount + pendingCount
                    } else {
                        pendingCount
                    }
                    lastPending = pendingCount

                    // Fetched on every emission so the view-count text reflects the displayed
                    // item's latest reshow count.
                    val reshowCountShareItem = db.getShareItem(displayImageId)

                    // Tags ["a","b"] become "#a #b" after the trailing space is trimmed. The feed
                    // count, the ranking button and the gift button appear only for a
                    // non-redirected item, and the gift button also requires that the user is not
                    // the owner.
                    UiModel(
                            // ownerThumbnail
                            info.ownerThumbnail,
                            // ownerName
                            info.ownerName,
                            // isTagVisible
                            info.tags.isNotEmpty(),
                            info.tags.joinToString(separator = "") { "#$it " }.trim(),
                            // isPermissionVisible
                            original.permission != SharePermission.all,
                            // permissionIconType
                            iconType,
                            // permissionTextType
                            textType,
                            // isViewCountIconVisible
                            isViewCountVisible,
                            // viewCount
                            formatCompactCount(reshowCountShareItem.reshowCount ?: 0),

                            // isReshowIconVisible
                            info.isReshowed,
                            // reshowCount
                            formatCompactCount(info.feedCountValue ?: 0),
                            // reshowIconType
                            reshowType,

                            // isProfileVisible
                            true,
                            // isReShowStatusIconVisible
                            isDifferent,
                            // isFeedCountVisible
                            !isDifferent,
                            // feedCount
                            formatCompactCount(showFeedCount),

                            // isRankingButtonVisible
                            !isDifferent,
                            // isGiftFeedButtonVisible
                            !isDifferent && original.ownerId != myUid
                    )
                }
    }
}
