/*
 * Holds a string list and a map of JsonAwardRankingHighestVoteInfo by string key, both null when
 * absent; id is a var that can be set after parsing.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.HashMap

class JsonAwardRankingHighestVoteGroupInfo : Identifiable {
    override var id: String? = null

    @SerializedName("list")
    val list: ArrayList<String>? = null

    @SerializedName("rankInfo")
    val rankInfo: HashMap<String, JsonAwardRankingHighestVoteInfo>? = null
}
