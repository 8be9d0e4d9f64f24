/*
 * Holds one user's place in a ranking as a plain value that satisfies RankUserInfo.
 */
package co.alnoto.peeper.controller.activity.ranking

import co.alnoto.peeper.model.UserId

data class RankUser(override val uid       : UserId,
                    override val rank      : Int,
                    override val feedCount : Int?) : RankUserInfo
