/*
 * Callbacks for the keyboard being shown, with its height, and hidden.
 */
package co.alnoto.peeper.calendar

interface KeyboardListener {
    fun onKeyboardShown(keyboardHeight: Int)
    fun clearFragmentStack()
}
