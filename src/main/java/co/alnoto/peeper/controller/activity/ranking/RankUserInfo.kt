/*
 * Read-only view of a ranked user: who they are, their rank and an optional feed count.
 */
package co.alnoto.peeper.controller.activity.ranking

import co.alnoto.peeper.model.UserId

interface RankUserInfo
{
    val uid      : UserId
    val rank     : Int
    val feedCount: Int?
}
