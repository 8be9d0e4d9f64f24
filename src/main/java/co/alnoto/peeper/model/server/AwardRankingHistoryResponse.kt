/*
 * Gson model that adds a nullable resultList of ranking history entries to the common response
 * fields.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

/**
 * 랭킹 수상 예상 내역
 */
class AwardRankingHistoryResponse : CommonPeepResponse() {

    @SerializedName("resultList")
    var resultList: ArrayList<JsonRankingHistoryInfo>? = null
        private set

}
