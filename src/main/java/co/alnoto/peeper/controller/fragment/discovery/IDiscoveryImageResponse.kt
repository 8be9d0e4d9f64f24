/*
 * Describes a page of image strings, a more-pages flag and a ct value.
 */
package co.alnoto.peeper.controller.fragment.discovery

interface IDiscoveryImageResponse {
    val hasMore: Boolean?
    val ct : Long?
    val discoveryImage: List<String>?
}
