/*
 * Contact identifier wrapping a string as a PeepId; equality compares id.
 */
package co.alnoto.peeper.model

data class ContactId (
        override val id: String
): PeepId(id)
