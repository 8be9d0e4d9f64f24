/*
 * Decides a select-all click: true when selectable IDs exist and the selection matches their
 * count.
 */
package co.alnoto.peeper.controller.activity.recommend

import io.reactivex.functions.Function3

class SelectAllCombiner<T1, T2, R> : Function3<Any, T1, T2, R> {
    override fun apply(time: Any, t1: T1, t2: T2): R {
        return ((t1 as List<String>).isNotEmpty() && t1.size == (t2 as ArrayList<String>).size) as R
    }
}
