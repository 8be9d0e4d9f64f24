/*
 * Gson-mapped discovery user response: idx and key, plus a list of strings from the JSON "list"
 * key, each left null if missing.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.controller.fragment.discovery.IDiscoveryUserResponse
import co.alnoto.peeper.model.server.PeepResponse
import com.google.gson.annotations.SerializedName

class DiscoveryUser : IDiscoveryUserResponse, PeepResponse {
    @SerializedName("idx")
    override val idx: Int? = null
    @SerializedName("key")
    override val key: String? = null
    @SerializedName("list")
    override val list: List<String>? = null
}
