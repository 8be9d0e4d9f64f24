/*
 * Wraps a single enabled flag that stays private to the class.
 */
package co.alnoto.peeper.controller.share.model

class ShareOptions(private val enabled: Boolean)
