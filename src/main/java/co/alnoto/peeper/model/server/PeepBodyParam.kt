/*
 * Marker type only: it declares no members, so implementing it adds no behavior.
 */
package co.alnoto.peeper.model.server

interface PeepBodyParam
