/*
 * Contract for sending one pending feed gift, completing as an Rx Completable.
 */
package co.alnoto.peeper.manager

import io.reactivex.Completable

interface FeedGiftService {
    fun sendFeedGiftRequest(gift: PendingFeedGift): Completable
}
