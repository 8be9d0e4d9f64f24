/*
 * Marker type bounding what a PeepRequest can decode.
 */
package co.alnoto.peeper.model.server

interface PeepResponse
