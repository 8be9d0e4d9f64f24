/*
 * Gives any deserialized object an optional string id for caching.
 */
package co.alnoto.peeper.model.cache

interface Identifiable {
    val id : String?
}
