/*
 * Fetches a ranking from the server and turns it into the ranking screen's UI model.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.controller.activity.ranking.RankUser
import co.alnoto.peeper.controller.activity.ranking.RankingActivity
import co.alnoto.peeper.controller.new2.ShareType
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.ranking.RankingResponse
import co.alnoto.peeper.ui2.mapNotNull

class RankInfoGetSender(val peeper: Peeper) {

    /**
     * The share type picks the ranking kind: Photo asks for the image ranking, BestFan for the
     * user ranking; the when has no else, so a new ShareType value needs a branch here.
     */
    fun getRankData(uid: UserId
                    , imageId: ImageId?,
                    rankingType: ShareType
    ) = when (rankingType) {
        ShareType.Photo -> peeper.request(GetRankingRequest(uid, imageId, GetRankingRequest.RequestType.image))
        ShareType.BestFan -> peeper.request(GetRankingRequest(uid, imageId, GetRankingRequest.RequestType.user))
    }.mapNotNull {
        it.response.value?.result?.data
    }.map {
        makeUIModel(uid, imageId, it, rankingType)
    }

    private fun makeUIModel(uid: UserId,
                            imageId: ImageId?,
                            response: RankingResponse,
                            shareType: ShareType
    ): RankingActivity.UiModel {
        // No list at all means nothing to show; an empty list still yields Owner or Viewer with no
        // users.
        return if (response.list == null) {
            RankingActivity.UiModel.None
        } else {
            // Users keep the server's list order; an id missing from rankInfo gets rank 0 and a
            // null amount, so list ["a","b"] with info only for "a" at rank 1 gives a at 1 and b
            // at 0.
            val users = response.list!!.map { userIdString ->
                val userId = UserId(userIdString)
                val rankInfoData = response.rankInfo?.get(userIdString)
                RankUser(userId, rankInfoData?.rank ?: 0, rankInfoData?.amount)
            }

            // With no logged-in uid the empty id will not match uid, so the result is a Viewer.
            val peepUid = peeper.uid ?: ""
            val myId = UserId(peepUid)
            // The viewer is looking at their own ranking, so they see how many feeds they received
            // rather than their own rank.
            if (myId == uid) {
                val myFeedNum = when (shareType) {
                    // Photo counts the image's stored feeds, BestFan the user's total received
                    // feeds; a missing image or value gives 0.
                    ShareType.Photo -> peeper.db.getImageOrNull(imageId?.id ?: "")?.storedFeedCount?.get() ?: 0
                    ShareType.BestFan -> peeper.db.me.get().value?.totalReceivedFeeds?.get() ?: 0
                }
                RankingActivity.UiModel.Owner(RankingActivity.UIModelOwner(myFeedNum, ArrayList(users)))
            } else {
                val myRankInfoData = response.rankInfo?.get(myId.id)
                // The viewer's own rank is -1 when they are absent from rankInfo, unlike the 0
                // used for listed users.
                RankingActivity.UiModel.Viewer(RankingActivity.UIModelViewer(RankUser(myId, myRankInfoData?.rank ?: -1, myRankInfoData?.amount), ArrayList(users)))
            }
        }
    }
}
