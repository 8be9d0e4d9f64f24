/*
 * Image identifier wrapping a string as a PeepId; equality compares id.
 */
package co.alnoto.peeper.model

data class ImageId (
        override val id: String
): PeepId(id)
