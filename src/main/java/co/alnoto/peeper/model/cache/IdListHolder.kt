package co.alnoto.peeper.model.cache

import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ValueBox
import io.reactivex.Observable

/**
 * [IdListHolder] holds a list of Ids (Strings) that can be subscribed to.
 */
class IdListHolder<JsonObjectType : Identifiable, V: PeepModel<JsonObjectType>>(startWithEmptyList : Boolean = false) {
    private val ids  = ObservableValue<MutableList<String>?>(if (startWithEmptyList) ArrayList<String>() else null)

    /**
     * Overwrite
     * @param ids
     */
    fun setIds (ids : Sequence<String>?) {
        // A null sequence leaves the current list unchanged rather than clearing it.
        if (ids != null) {
            // The ids are copied into a new list, so later changes to the source list do not show
            // here.
            this.ids.set(CacheUtils.toList(ids))
        }
    }

    fun setIdList(arrayList: ArrayList<String>?) {
        setIds(arrayList?.asSequence())
    }

    fun getIds(): List<String>? {
        return ids.get()
    }

    /**
     * Subscribe for changes.
     */
    fun observeIds(): Observable<ValueBox<MutableList<String>?>> {
        return ids.changes
    }

    /**
     * Clear the id list.  If I think about it, this doesn't clear the cache, is this okay?
     */
    fun clear() {
        ids.value = ArrayList()
    }

    var idList: List<String>?
        get() = ids.value
        set(value) = setIds(value?.asSequence())

    var userIds: MutableList<String>?
        get() = ids.value
        set(value) { ids.value = value }

    fun current(): MutableList<String>? = ids.value

    fun removeId(id: String) {
        val index = ids.value?.indexOf(id)
        // An id that is absent is ignored and sends no change notification.
        if (index != null && index >= 0) {
            ids.value!!.removeAt(index)
            ids.notifyChange()
        }
    }
}
