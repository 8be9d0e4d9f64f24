/*
 * Wraps a notice's string id; data-class equality compares only that id.
 */
package co.alnoto.peeper.model

data class NoticeId(override val id: String) : PeepId(id)
