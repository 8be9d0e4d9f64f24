/*
 * Maps an ArrayList of strings to Content rows, one per element, in list order.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.ui2.RxRecyclerBinder
import io.reactivex.functions.Function

object StringListContentMapper : Function<ArrayList<String>,
        List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
    override fun apply(t: ArrayList<String>): List<Pair<RxRecyclerBinder.ItemViewType, String>> = t.toContentItems()

    private fun ArrayList<String>.toContentItems(): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
        // An empty list gives an empty row list with no header or EmptyList placeholder.
        return map {
            Pair(RxRecyclerBinder.ItemViewType.Content, it)
        }
    }
}
