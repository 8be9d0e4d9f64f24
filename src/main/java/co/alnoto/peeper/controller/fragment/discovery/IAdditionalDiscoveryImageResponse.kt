/*
 * Wraps one optional image page returned by the image-by-id request.
 */
package co.alnoto.peeper.controller.fragment.discovery

interface IAdditionalDiscoveryImageResponse {
    val discoveryImage : IDiscoveryImageResponse?
}
