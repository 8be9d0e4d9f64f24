/*
 * Common contract giving every error kind a readable description string.
 */
package co.alnoto.peeper.model.server

interface PeepError {
    val errorDescription: String
}
