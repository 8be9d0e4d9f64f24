/*
 * Gson target for the additional image reply. discoveryImage is read from the JSON key
 * "discoveryImage" and stays null when that key is missing.
 */
package co.alnoto.peeper.model.server.discovery

import co.alnoto.peeper.controller.fragment.discovery.IAdditionalDiscoveryImageResponse
import co.alnoto.peeper.model.server.CommonPeepResponse
import co.alnoto.peeper.model.server.model.DiscoveryImage
import com.google.gson.annotations.SerializedName

class GetAdditionalDiscoveryImageResponse : CommonPeepResponse(), IAdditionalDiscoveryImageResponse {
    @SerializedName("discoveryImage")
    override val discoveryImage: DiscoveryImage? = null
}
