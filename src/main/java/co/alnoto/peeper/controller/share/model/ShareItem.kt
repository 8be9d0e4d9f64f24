/*
 * Holds an item's id and display name, with a position kept private.
 */
package co.alnoto.peeper.controller.share.model

class ShareItem(val id: String, val name: String, private val position: Int)
