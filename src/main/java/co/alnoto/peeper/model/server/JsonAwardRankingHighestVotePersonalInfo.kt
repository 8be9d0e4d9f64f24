/*
 * Has the same shape as JsonAwardRankingHighestVoteGroupInfo: a string list plus a string-keyed
 * map of JsonAwardRankingHighestVoteInfo, each null when absent, and a mutable id.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.HashMap

class JsonAwardRankingHighestVotePersonalInfo : Identifiable {
    override var id: String? = null

    @SerializedName("list")
    val list: ArrayList<String>? = null

    @SerializedName("rankInfo")
    val rankInfo: HashMap<String, JsonAwardRankingHighestVoteInfo>? = null
}
