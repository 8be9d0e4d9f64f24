/*
 * Gson-mapped discovery ranking response carrying only a web link, read from the "webLink" JSON
 * key and null when absent.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.controller.fragment.discovery.IDiscoveryRankingResponse
import co.alnoto.peeper.model.server.PeepResponse
import com.google.gson.annotations.SerializedName

class DiscoveryRanking : IDiscoveryRankingResponse, PeepResponse {
    @SerializedName("webLink")
    override val webLink: String? = null
}
