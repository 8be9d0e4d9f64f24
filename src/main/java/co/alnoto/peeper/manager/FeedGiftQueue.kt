/*
 * Batches feed gifts per user and per image and sends each to a FeedGiftService once it has been
 * idle for timeoutMillis. Adding feeds either merges into an unfired entry for the same target or
 * appends a new one. Every change to the gifts list recomputes the three observable totals under
 * the same lock. startPolling runs trySendNextGift on a timer, which marks the chosen gift as
 * fired. That gift is removed, and the totals recomputed, only when its request callback runs. The
 * sending flag keeps at most one request in flight.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.ObservableValue2
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class FeedGiftQueue(private val server: FeedGiftService, private val timeoutMillis: Long = 1000L) {

    private val gifts = arrayListOf<PendingFeedGift>()
    val totalFeeds = ObservableValue2(Feeds(0))
    val feedsPerUser = ObservableValue2(hashMapOf<UserId, Feeds>())
    val feedsPerImage = ObservableValue2(hashMapOf<ImageId, Feeds>())
    private val sending = AtomicBoolean(false)
    private var timer = CompositeDisposable()

    fun addUserFeeds(uid: UserId, feeds: Feeds) {
        // Repeated feeds for a user accumulate while the entry is unfired, and lastQueued restarts
        // the idle wait. With the default 1000 ms timeout, feeds added at 0 ms and 600 ms become
        // one gift, sent on the first poll at or after 1600 ms.
        synchronized(gifts) {
            val user = gifts
                .filter { it is PendingFeedGiftToUser }
                .firstOrNull { it is PendingFeedGiftToUser && !it.isFired && it.userId == uid }
            if (user == null) {
                gifts.add(
                    PendingFeedGiftToUser(
                        uid,
                        feeds,
                        false,
                        System.currentTimeMillis()
                    )
                )
            } else {
                user.feeds += feeds
                user.lastQueued = System.currentTimeMillis()
            }
            recalculateTotals()
        }
    }

    fun addImageFeeds(imageId: ImageId, feeds: Feeds) {
        // Same merge rule as addUserFeeds, keyed by imageId; fired entries are never merged into,
        // so feeds added during a request start a new entry.
        synchronized(gifts) {
            val user = gifts
                .filter { it is PendingFeedGiftToImage }
                .firstOrNull { it is PendingFeedGiftToImage && !it.isFired && it.imageId == imageId }
            if (user == null) {
                gifts.add(
                    PendingFeedGiftToImage(
                        imageId,
                        feeds,
                        false,
                        System.currentTimeMillis()
                    )
                )
            } else {
                user.feeds += feeds
                user.lastQueued = System.currentTimeMillis()
            }
            recalculateTotals()
        }
    }

    private fun removeGiftEntry(gift: PendingFeedGift) {
        synchronized(gifts) {
            gifts.remove(gift)
            recalculateTotals()
        }
    }

    fun startPolling(delayTime: Long = 100, pollTime: Long = 100) {
        // Stopping first ensures only one interval timer drives the queue.
        stopPolling()
        timer.add(
            Observable.interval(delayTime, pollTime, TimeUnit.MILLISECONDS)
                .subscribe {
                    trySendNextGift()
                }
        )
    }

    fun stopPolling() {
        timer.dispose()
        // A fresh CompositeDisposable is needed because a disposed one would immediately dispose
        // anything added to it.
        timer = CompositeDisposable()
    }

    private fun recalculateTotals() {
        synchronized(gifts) {
            // Fired gifts still count here until their request completes and removeGiftEntry drops
            // them.
            totalFeeds.value = gifts.fold(Feeds(0)) { accumulator: Feeds, element: PendingFeedGift ->
                accumulator + element.feeds
            }
            val userGifts = gifts
                .filter { it is PendingFeedGiftToUser }
                .map { it as PendingFeedGiftToUser }
            val perUser = hashMapOf<UserId, Feeds>()
            for ((userId, feeds) in userGifts) {
                perUser[userId] = perUser.getOrElse(userId) { Feeds(0) } + feeds
            }
            feedsPerUser.value = perUser
            val imageGifts = gifts
                .filter { it is PendingFeedGiftToImage }
                .map { it as PendingFeedGiftToImage }
            val perImage = hashMapOf<ImageId, Feeds>()
            for ((imageId, feeds) in imageGifts) {
                perImage[imageId] = perImage.getOrElse(imageId) { Feeds(0) } + feeds
            }
            feedsPerImage.value = perImage
        }
    }

    private fun trySendNextGift() {
        if (!sending.get()) {
            synchronized(gifts) {
                val threshold = System.currentTimeMillis() - timeoutMillis
                // Gifts are scanned in insertion order, so the oldest idle unfired gift goes
                // first.
                val giftToSend: PendingFeedGift? = gifts.firstOrNull {
                    it.let { project ->
                        !project.isFired && (project.lastQueued <= threshold)
                    }
                }
                if (giftToSend != null) {
                    // Marking it fired before sending keeps later polls from picking it again and
                    // stops the add methods from merging into it.
                    giftToSend.isFired = true
                    sending.set(true)
                    recalculateTotals()
                    server.sendFeedGiftRequest(giftToSend)
                        .doFinally {
                            sending.set(false)
                        }
                        .subscribe(FeedGiftRequestCallback(giftToSend, this))
                }
            }
        }
    }

    @Suppress("EXPERIMENTAL_FEATURE_WARNING")
    private class FeedGiftRequestCallback(
        private val pendingGift: PendingFeedGift,
        private val queue: FeedGiftQueue
    ) :
        Action {

        override fun run() {
            queue.removeGiftEntry(pendingGift)
        }
    }
}
