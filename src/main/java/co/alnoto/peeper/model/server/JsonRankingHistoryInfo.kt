/*
 * Holds one dated ranking record, with year, month and day as separate Ints, plus rank, score and
 * isBest; id is read from uid on each access, so it exists only if uid arrived.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

class JsonRankingHistoryInfo: Identifiable {
    
    @SerializedName("day")
    val day: Int? = null
    
    @SerializedName("isBest")
    val isBest: Boolean? = null
    
    @SerializedName("month")
    val month: Int? = null
    
    @SerializedName("rank")
    val rank: Int? = null
    
    @SerializedName("score")
    val score: Int? = null
    
    @SerializedName("uid")
    val uid: String? = null
    
    @SerializedName("year")
    val year: Int? = null
    
    override val id: String?
        get() = uid
}
