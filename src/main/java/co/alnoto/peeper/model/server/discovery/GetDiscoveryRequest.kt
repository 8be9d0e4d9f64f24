/*
 * Builds the main discovery GET request with optional key and idx query parameters. Each parameter
 * is left out when it equals its DiscoveryLogic sentinel. The init block builds both parts once,
 * and url joins them onto the base path.
 */
package co.alnoto.peeper.model.server.discovery

import co.alnoto.peeper.controller.fragment.discovery.DiscoveryLogic
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.HTTPMethod
import co.alnoto.peeper.model.server.PeepCommonRequest
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetDiscoveryRequest(private val key: String, private val idx: Int) : PeepCommonRequest<GetDiscoveryResponse>() {
    override val responseType: Type =
            object : TypeToken<APIResponse<GetDiscoveryResponse>>() {}.type
    override val method: HTTPMethod
        get() = HTTPMethod.get

    private var keyParameter = ""
    private var idxParameter = ""

    init {
        if (key != DiscoveryLogic.undefinedDiscoveryKey) {
            keyParameter = "?key=$key"
        }

        if (idx != DiscoveryLogic.undefined) {
            // The separator depends on whether key was added. For example, key "abc" and idx 3
            // give "?key=abc&idx=3", and an undefined key with idx 3 gives "?idx=3". Values are
            // not URL-encoded.
            idxParameter = (if (keyParameter.isEmpty()) "?" else "&") + "idx=$idx"
        }
    }

    override val url: String
        get() {
            return "/api/peep/discovery$keyParameter$idxParameter"
        }

    override val uniqueToken: String?
        get() {
            // Uses the raw key and idx, sentinels included, so each pair gives its own token.
            return GetDiscoveryRequest::class.java.simpleName +  "_" + key + "_" + idx
        }

    override fun processResult(peep: Peep, data: GetDiscoveryResponse) {
        data.processResult(peep)
    }
}
