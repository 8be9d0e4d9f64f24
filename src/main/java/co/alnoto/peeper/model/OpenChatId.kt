/*
 * Wraps an open chat's string id; data-class equality compares only that id.
 */
package co.alnoto.peeper.model

data class OpenChatId(override val id: String) : PeepId(id)
