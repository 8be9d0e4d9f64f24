/*
 * Wraps a message's string id; data-class equality compares only that id.
 */
package co.alnoto.peeper.model

data class MessageId(override val id: String) : PeepId(id)
