/*
 * Serves feed data from a shared Peeper instance to a feed presenter. Share items wrap the stored
 * image in PhotoInfo, a user's feed count is recomputed whenever either their free or their paid
 * count changes, and the reshow-cancelled check emits a single false.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.manager.Feeds
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.toObservable

import io.reactivex.Observable

class PeeperRepository(private val peeper: Peeper) : FeedPresenter.FeedDataSource {

    override fun getShareItem(imageId: ImageId): FeedPresenter.ShareItem {
        val image = peeper.db.getImage(imageId.id)
        return PhotoInfo(image, peeper)
    }

    override fun getUserFeedCount(userId: UserId): Observable<Feeds> {
        // A user not found in the database falls back to a freshly created view model, so the
        // count stream still emits instead of failing.
        val user = peeper.db.getUserOrNull(userId.id) ?: UserViewModel.create("", peeper)
        // Total feed count is the sum of the free and the paid feed counts
        return Observables.combineLatest(user.freeFeedCount.toObservable(), user.paidFeedCount.toObservable()) { freeFeedCount, paidFeedCount ->
            Feeds(freeFeedCount + paidFeedCount)
        }
    }

    override fun isReshowCancelled(originalImageId: ImageId): Observable<Boolean> {
        return Observable.just(false)
    }
}
