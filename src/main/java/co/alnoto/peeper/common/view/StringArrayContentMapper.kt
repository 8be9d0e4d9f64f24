/*
 * Maps a string array to Content rows, one per element, in array order.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.ui2.RxRecyclerBinder
import io.reactivex.functions.Function

object StringArrayContentMapper : Function<Array<String>,
        List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
    override fun apply(t: Array<String>): List<Pair<RxRecyclerBinder.ItemViewType, String>> = t.toContentItems()

    private fun Array<String>.toContentItems(): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
        // An empty array gives an empty list with no header or EmptyList row.
        return map {
            Pair(RxRecyclerBinder.ItemViewType.Content, it)
        }
    }
}
