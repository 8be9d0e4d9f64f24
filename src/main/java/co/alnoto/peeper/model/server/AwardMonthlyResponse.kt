/*
 * Monthly award reply parsed by Gson, holding the common Peep fields plus a ranking award notice
 * and a uids block. Both are nullable.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class AwardMonthlyResponse : CommonPeepResponse() {
    @SerializedName("rankingAwardNoticeInfo")
    var rankingAwardNoticeInfo: JsonAwardMonthlyInfo? = null
        private set

    @SerializedName("uids")
    var uidInfo: JsonAwardMonthlyUidsInfo? = null
        private set

}
