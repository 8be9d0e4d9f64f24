/*
 * Shows a popup menu built from string resources and emits the picked position through an RxJava
 * Observable.
 */
package co.alnoto.peeper.ui2

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import io.reactivex.Observable

class MenuBuilder(val context: Context, val anchor: View?, val menuStringIds: List<Int>) {
    fun observe(): Observable<Int> {
        return Observable.create {
            sub ->
            val menu = PopupMenu(context, anchor)
            val m = menu.menu
            // Item ids equal list positions, so tapping the first string emits 0.
            menuStringIds.map { context.resources.getString(it) }.forEachIndexed { i, item -> m.add(0, i, i, item) }
            menu.setOnMenuItemClickListener {
                sub.onNext(it.itemId)
                sub.onComplete()
                false
            }
            // This also runs after a click, but the emitter drops events after onComplete, so -1
            // only arrives when the menu closes with no pick.
            menu.setOnDismissListener {
                sub.onNext(-1)
                sub.onComplete()
            }
            menu.show()
        }
    }

}
