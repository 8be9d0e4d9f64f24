/*
 * Gson model carrying a closing-of-votes text plus separate personal and group entries. The JSON
 * key member maps to the personal property.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

/**
 * 개인부문, 단체부문 낙찰하한가
 */
class AwardRankingHighestVoteResponse : CommonPeepResponse() {

    @SerializedName("closingOfVotesString")
    var closingOfVotesString : String ?=null
        private set

    @SerializedName("member")
    var personal : JsonAwardRankingHighestVotePersonalInfo ?= null
        private set

    @SerializedName("group")
    var group : JsonAwardRankingHighestVoteGroupInfo ?= null
        private set

}
