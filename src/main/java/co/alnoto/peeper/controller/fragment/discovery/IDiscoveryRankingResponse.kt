/*
 * Describes the ranking section of a discovery response, which holds only a nullable web link.
 */
package co.alnoto.peeper.controller.fragment.discovery

interface IDiscoveryRankingResponse {
    val webLink : String?
}
