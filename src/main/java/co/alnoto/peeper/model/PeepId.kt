/*
 * Sealed base for identifier types, each exposing one string id.
 */
package co.alnoto.peeper.model

sealed class PeepId(open val id: String)
