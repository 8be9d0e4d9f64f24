/*
 * Shared singleton request state that carries no data.
 */
package co.alnoto.peeper.model.server

object RequestInitializing: RequestState()
