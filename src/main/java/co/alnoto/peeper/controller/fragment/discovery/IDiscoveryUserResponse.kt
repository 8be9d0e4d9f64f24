/*
 * Describes a user section with an idx, a key and a string list, all nullable.
 */
package co.alnoto.peeper.controller.fragment.discovery

interface IDiscoveryUserResponse {
        val idx: Int?
        val key : String?
        val list : List<String>?
}
