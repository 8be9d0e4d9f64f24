/*
 * Generic identifier wrapping a string as a PeepId; equality compares id.
 */
package co.alnoto.peeper.model

data class DefaultId (
        override val id: String
): PeepId(id)
