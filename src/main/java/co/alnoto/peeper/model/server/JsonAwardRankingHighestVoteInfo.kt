/*
 * Holds day, month, score and uid from JSON; id is a getter that returns uid and has no backing
 * field, so Gson neither fills nor writes it separately.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

class JsonAwardRankingHighestVoteInfo: Identifiable {
    @SerializedName("day")
    val day: Int? = null
    
    @SerializedName("month")
    val month: Int? = null
    
    @SerializedName("score")
    val score: Int? = null
    
    @SerializedName("uid")
    val uid: String? = null
    
    
    override val id: String?
        get() = uid
}
