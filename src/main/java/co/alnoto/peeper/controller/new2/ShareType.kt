/*
 * Kinds of share: a single photo or a best fan.
 */
package co.alnoto.peeper.controller.new2

enum class ShareType {
	Photo,
	BestFan
}
