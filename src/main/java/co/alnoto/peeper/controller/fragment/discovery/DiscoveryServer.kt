package co.alnoto.peeper.controller.fragment.discovery

import io.reactivex.y

interface DiscoveryServer {
    /**
     * Returns the discovery data for a type; page selects which page is fetched.
     */
    fun getDiscovery(type : String, page : Int): y<IDiscoveryResponse>

    fun getDiscoveryImage(id: Long) : y<IAdditionalDiscoveryImageResponse>
}
