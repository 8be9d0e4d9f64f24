/*
 * Gson response model that adds a nullable map of string keys to rank info on top of the common
 * response fields.
 */
package co.alnoto.peeper.model.server.ranking

import co.alnoto.peeper.model.server.CommonPeepResponse
import co.alnoto.peeper.model.server.model.JsonRankInfo
import com.google.gson.annotations.SerializedName
import java.util.HashMap

class RankingResponse : CommonPeepResponse() {

    @SerializedName(value = "rankInfo")
    val rankInfo: HashMap<String, JsonRankInfo>? = null
}
