package co.alnoto.peeper.calendar

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtils {

    /**
     * Hides the keyboard that the view's window has open. A null view does nothing.
     */
    fun hideKeyboard(view: View?) {
        if (view == null) return
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(activity: Activity) {
        hideKeyboard(activity.currentFocus ?: activity.window?.decorView)
    }

    fun hideKeyboard(fragment: Fragment) {
        hideKeyboard(fragment.view)
    }

    /**
     * Focuses the view and opens the keyboard for it. A null view does nothing.
     */
    fun showKeyboard(view: View?) {
        if (view == null) return
        view.requestFocus()
        inputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun inputMethodManager(context: Context) =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
