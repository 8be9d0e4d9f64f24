/*
 * A data class that holds an id string and also passes it to PeepId.
 */
package co.alnoto.peeper.model

data class UserId(override val id: String) : PeepId(id)
