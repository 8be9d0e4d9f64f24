/*
 * Gson-mapped page of discovery images: the JSON key "list" fills discoveryImage, alongside ct and
 * a hasMore flag, and any missing key leaves null.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.controller.fragment.discovery.IDiscoveryImageResponse
import co.alnoto.peeper.model.server.PeepResponse
import com.google.gson.annotations.SerializedName

class DiscoveryImage : IDiscoveryImageResponse, PeepResponse {

    @SerializedName("ct")
    override val ct: Long? = null
    @SerializedName("hasMore")
    override val hasMore: Boolean? = null
    @SerializedName("list")
    override val discoveryImage: List<String>? = null
}
