/*
 * Holds one ranking entry read by Gson; the JSON key accumulatedCnt fills accCount, while id, feed
 * and uid keep their key names and may be null.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

class JsonAwardRankingInfo: Identifiable {
    @SerializedName("id")
    override var id: String? = null
    
    @SerializedName("accumulatedCnt")
    val accCount: Int? = null
    
    @SerializedName("feed")
    val feed: Int? = null
    
    @SerializedName("uid")
    val uid: String? = null
}
