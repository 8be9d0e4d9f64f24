/*
 * Gson-mapped server response for discovery banners, holding two image resource strings and a web
 * link; each field stays null when the JSON omits its key.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.controller.fragment.discovery.IDiscoveryBannersResponse
import co.alnoto.peeper.model.server.PeepResponse
import com.google.gson.annotations.SerializedName

class DiscoveryBanners : IDiscoveryBannersResponse, PeepResponse {
    @SerializedName("resource_l")
    override val resource_l: String? = null
    @SerializedName("resource_m")
    override val resource_m: String? = null
    @SerializedName("webLink")
    override val webLink: String? = null
}
