/*
 * Describes one discovery response made of image, banner, ranking and user sections, each
 * nullable.
 */
package co.alnoto.peeper.controller.fragment.discovery

interface IDiscoveryResponse {
        val discoveryImage: IDiscoveryImageResponse?
        val banners : List<IDiscoveryBannersResponse>?
        val ranking: IDiscoveryRankingResponse?
        val discoveryUser: IDiscoveryUserResponse?
}
