/*
 * Gson model holding a closing-of-votes text and rankInfo, a map from string keys to ranking
 * entries. Both stay null when absent from the JSON.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

/**
 * 개인부문, 단체부문 랭킹
 */
class AwardRankingResponse : CommonPeepResponse() {

    @SerializedName("closingOfVotesString")
    var closingOfVotesString : String ?=null
        private set

    @SerializedName("rankInfo")
    var rankInfo : HashMap<String,JsonAwardRankingInfo>?=null
        private set


}
