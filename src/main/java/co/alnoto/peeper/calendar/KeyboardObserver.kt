/*
 * Watches a root view's global layout passes to detect the soft keyboard opening and closing, and
 * reports each change to a single listener. The constructor registers the layout callback at once,
 * but checks do nothing until setListener is called. detach clears the listener and unregisters
 * the callback.
 */
package co.alnoto.peeper.calendar

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardObserver(private val rootView: View, private val screenHeight: Int, private var keyboardOpen: Boolean = false) {
    private var listener: KeyboardListener? = null
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboardState() }

    companion object {
        // Minimum hidden height that counts as an open keyboard
        private var keyboardHeightThreshold = 200
    }

    init {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)
    }

    fun checkKeyboardState() {
        if (listener != null) {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            // Hidden height is the screen height minus the visible frame height. For example, 1920
            // - 1100 = 820, which exceeds 200 and counts as open.
            val keyboardHeight = screenHeight - (r.bottom - r.top)
            // keyboardOpen makes each transition fire only once per change. A height of exactly
            // 200 triggers neither branch.
            if (!keyboardOpen && keyboardHeight > keyboardHeightThreshold!!) {
                keyboardOpen = true
                listener!!.onKeyboardShown(keyboardHeight)
            } else if (keyboardOpen && keyboardHeight < keyboardHeightThreshold!!) {
                keyboardOpen = false
                listener!!.clearFragmentStack()
            }
        }
    }

    fun detach() {
        listener = null
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener)
    }

    fun setListener(listener: KeyboardListener) {
        this.listener = listener
    }
}
