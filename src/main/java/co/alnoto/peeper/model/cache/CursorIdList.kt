/*
 * Keeps an observable, ordered id list built from cursor-paged responses, plus the newest and
 * oldest cursor keys seen. applyResponse adds a page at the front or back, or replaces the list,
 * then republishes it; removeId and clear edit the list in place, so they call notifyChange.
 */
package co.alnoto.peeper.model.cache

import co.alnoto.peeper.model.server.CursorResponse
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ValueBox
import io.reactivex.Observable

class CursorIdList(private val initCursorKey : String = "0") {

    private val ids : ObservableValue<ArrayList<String>?> = ObservableValue(null)

    private var recentCursor : String = initCursorKey
    private var olderCursor : String = initCursorKey

    fun applyResponse(cursor : CursorResponse, prepend: Boolean, replace: Boolean) {
        var newIds : ArrayList<String> = (ids.value ?: ArrayList())
        if (replace) {
            // The response's list becomes the stored list
            newIds = cursor.list!!
        } else {
            if (prepend) {
                // Reversing before inserting at 0 keeps the page's order: page [a,b] onto [c]
                // gives [a,b,c].
                for (id in cursor.list!!.reversed()) {
                    newIds.add(0, id)
                }
            } else {
                for (id in cursor.list!!) {
                    newIds.add(id)
                }
            }
        }

        // A null cursor in the response keeps the previous key.
        cursor.cursorRecent?.let{ x -> recentCursor = x }
        cursor.cursorOlder?.let{ x -> olderCursor = x }

        ids.value = newIds
    }

    fun removeId(id : String) {
        ids.value?.remove(id)
        ids.notifyChange()
    }

    fun observeIds(): Observable<ValueBox<ArrayList<String>?>> {
        return ids.changes
    }

    fun getIds(): ArrayList<String>? {
        return ids.value
    }

    fun clear() {
        ids.value?.clear()
        recentCursor = initCursorKey
        olderCursor = initCursorKey
        ids.notifyChange()
    }
}
