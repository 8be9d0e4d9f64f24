/*
 * Gesture outcomes; ChatFragment posts Down after a valid fling.
 */
package co.alnoto.peeper.controller.new2

enum class SwipeDirection {
	Up,
	Down,
	Tap,
	Left
}
