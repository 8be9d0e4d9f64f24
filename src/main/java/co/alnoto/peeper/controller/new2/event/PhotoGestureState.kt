/*
 * Carries a single SwipeDirection value and nothing else.
 */
package co.alnoto.peeper.controller.new2.event

import co.alnoto.peeper.controller.new2.SwipeDirection

class PhotoGestureState(val photoGestureType: SwipeDirection)
