/*
 * Prepends one Header row holding an empty string to an existing row list, so two Content rows
 * become three rows with the header first.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.ui2.RxRecyclerBinder
import io.reactivex.functions.Function

object HeaderOnlyMapper : Function<List<Pair<RxRecyclerBinder.ItemViewType, String>>,
        List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
    override fun apply(t: List<Pair<RxRecyclerBinder.ItemViewType, String>>)
            : List<Pair<RxRecyclerBinder.ItemViewType, String>> = t.prependHeader()

    private fun List<Pair<RxRecyclerBinder.ItemViewType, String>>.prependHeader(): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
        // plus builds a new list, so the input list is left unchanged.
        return listOf(Pair(RxRecyclerBinder.ItemViewType.Header, "")).plus(this)
    }
}
