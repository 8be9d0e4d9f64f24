package co.alnoto.peeper.manager

import io.reactivex.c_2

interface FeedGiftService {
    /**
     * Builds the send request for a single pending gift of any PendingFeedGift kind.
     */
    fun sendFeedGiftRequest(gift: PendingFeedGift): c_2
}
