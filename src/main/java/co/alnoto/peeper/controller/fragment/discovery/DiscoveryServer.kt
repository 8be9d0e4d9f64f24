/*
 * Fetches discovery pages by type and page number, and extra images by id.
 */
package co.alnoto.peeper.controller.fragment.discovery

import io.reactivex.Observable

interface DiscoveryServer {
    fun getDiscovery(type : String, page : Int): Observable<IDiscoveryResponse>

    fun getDiscoveryImage(id: Long) : Observable<IAdditionalDiscoveryImageResponse>
}
