/*
 * Like SelectAllCombiner, but takes the selection first and the selectable IDs second, with no
 * click.
 */
package co.alnoto.peeper.controller.activity.recommend

import io.reactivex.functions.BiFunction

class SelectAllPairCombiner<T1, T2, R> : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R {
        return ((t2 as List<String>).isNotEmpty() && t2.size == (t1 as ArrayList<String>).size) as R
    }
}
