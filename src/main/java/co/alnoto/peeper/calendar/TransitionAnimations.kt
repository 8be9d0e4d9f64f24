/*
 * Holds fixed four-entry lists of animation resource ids for screen transitions.
 */
package co.alnoto.peeper.calendar

import co.alnoto.peeper.R

class TransitionAnimations {

    companion object {
        // Horizontal Transitions
        val horizontalTransitions: ArrayList<Int> = arrayListOf(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)

        /**
         * Zeros in the middle two positions mean no animation resource there.
         */
        val topTransitions: ArrayList<Int> = arrayListOf(R.anim.slide_down_in_from_top, 0, 0, R.anim.slide_up_out_screen)

        val bottomTransitions: ArrayList<Int> = arrayListOf(R.anim.slide_down_in_from_bottom, 0,0 ,R.anim.slide_down_out_screen)

        /**
         * Enters like the bottom list but exits to the right.
         */
        val bottomToRightTransitions: ArrayList<Int> = arrayListOf(R.anim.slide_down_in_from_bottom, 0,0 ,R.anim.exit_to_right)


    }


}
