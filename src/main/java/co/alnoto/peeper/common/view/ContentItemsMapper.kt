/*
 * Turns each string of a list into a Content row, keeping the list's order.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.ui2.RxRecyclerBinder
import io.reactivex.functions.Function

object ContentItemsMapper : Function<ArrayList<String>,
        List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
    override fun apply(t: ArrayList<String>): List<Pair<RxRecyclerBinder.ItemViewType, String>> = t.toContentItems()

    private fun ArrayList<String>.toContentItems(): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
        // An empty list gives an empty row list, with no EmptyList placeholder and no header.
        return map {
            Pair(RxRecyclerBinder.ItemViewType.Content, it)
        }
    }
}
