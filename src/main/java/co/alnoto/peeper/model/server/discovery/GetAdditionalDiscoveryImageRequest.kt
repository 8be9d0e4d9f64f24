/*
 * Builds a GET request for one more discovery image, optionally limited by a ct value. The init
 * block turns ct into a query suffix once. The url getter and the uniqueToken getter both build
 * their values from ct. The parsed GetAdditionalDiscoveryImageResponse processes its own result.
 */
package co.alnoto.peeper.model.server.discovery

import co.alnoto.peeper.controller.fragment.discovery.DiscoveryLogic
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.HTTPMethod
import co.alnoto.peeper.model.server.PeepCommonRequest
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetAdditionalDiscoveryImageRequest (private val ct: Long): PeepCommonRequest<GetAdditionalDiscoveryImageResponse>() {
    /**
     * Computed once per instance, unlike the getters in the chat requests.
     */
    override val responseType: Type =
        object : TypeToken<APIResponse<GetAdditionalDiscoveryImageResponse>>() {}.type
    override val method: HTTPMethod 
        get() = HTTPMethod.get

    private var parameter = ""

    init {
        // For example, ct 1500 gives "?ct=1500". The undefinedCurrentTime sentinel gives no
        // suffix, so the url is "/api/peep/discovery/image".
        parameter = if (ct == DiscoveryLogic.undefinedCurrentTime) "" else "?ct=$ct"
    }

    override val url: String
        get() {
            return "/api/peep/discovery/image" + parameter
        }

    override val uniqueToken: String? 
        get() {
            // The token uses the response class name and the raw ct, even when ct is the sentinel,
            // so each ct value gets its own token.
            val uniqueSeq = GetAdditionalDiscoveryImageResponse::class.java.simpleName +  "_" + ct
            return uniqueSeq
        }

    override fun processResult(peep: Peep, data: GetAdditionalDiscoveryImageResponse) {
        data.processResult(peep)
    }
}
