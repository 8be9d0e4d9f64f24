/*
 * Describes a banner entry: two resource strings and a web link, all nullable.
 */
package co.alnoto.peeper.controller.fragment.discovery

interface IDiscoveryBannersResponse {
    val resource_m : String?
    val resource_l : String?
    val webLink : String?
}
