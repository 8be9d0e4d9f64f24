/*
 * Wraps a notice popup's string id; equality compares only that id.
 */
package co.alnoto.peeper.model

data class NoticePopupId(override val id: String) : PeepId(id)
