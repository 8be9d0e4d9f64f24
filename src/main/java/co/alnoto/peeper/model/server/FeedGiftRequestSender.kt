/*
 * Implements FeedGiftService by turning a pending feed gift into a SendFeedRequest on the server
 * and exposing only its completion or error, not its data.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.manager.FeedGiftService
import co.alnoto.peeper.manager.PendingFeedGift
import co.alnoto.peeper.manager.PendingFeedGiftToImage
import co.alnoto.peeper.manager.PendingFeedGiftToUser
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.UserId
import io.reactivex.Completable
import io.reactivex.Observable

class FeedGiftRequestSender(val peeper: Peeper) : FeedGiftService {

    override fun sendFeedGiftRequest(gift: PendingFeedGift): Completable {
        // Only the target matching the gift's kind is real, and the other id is passed empty. Any
        // other PendingFeedGift subtype completes at once without a request.
        return when (gift) {
            is PendingFeedGiftToUser -> peeper.server.request(SendFeedRequest( gift.userId, ImageId(""), gift.feeds, SendFeedRequest.RequestType.user)).ignoreElements()
            is PendingFeedGiftToImage -> peeper.server.request(SendFeedRequest(UserId(""), gift.imageId, gift.feeds, SendFeedRequest.RequestType.image)).ignoreElements()
            else -> Observable.just("").ignoreElements()
        }
    }
}
