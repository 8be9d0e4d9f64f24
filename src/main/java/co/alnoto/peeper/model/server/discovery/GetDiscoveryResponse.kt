/*
 * Gson target for the main discovery payload: an image, a user, a list of banners and a ranking,
 * each read from the JSON key of the same name. Every field defaults to null, so any block missing
 * from the reply stays null for readers using IDiscoveryResponse.
 */
package co.alnoto.peeper.model.server.discovery

import co.alnoto.peeper.controller.fragment.discovery.IDiscoveryResponse
import co.alnoto.peeper.model.server.CommonPeepResponse
import co.alnoto.peeper.model.server.model.DiscoveryBanners
import co.alnoto.peeper.model.server.model.DiscoveryImage
import co.alnoto.peeper.model.server.model.DiscoveryRanking
import co.alnoto.peeper.model.server.model.DiscoveryUser
import com.google.gson.annotations.SerializedName

class GetDiscoveryResponse : CommonPeepResponse(), IDiscoveryResponse {
    @SerializedName("discoveryImage")
    override val discoveryImage: DiscoveryImage? = null
    @SerializedName("discoveryUser")
    override val discoveryUser: DiscoveryUser? = null
    @SerializedName("banners")
    override val banners: List<DiscoveryBanners>? = null
    @SerializedName("ranking")
    override val ranking: DiscoveryRanking? = null
}
