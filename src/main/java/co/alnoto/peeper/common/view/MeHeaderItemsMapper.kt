/*
 * Builds rows headed by the current user's id. A Header row comes first, then one Content row per
 * string. When the list is empty, one EmptyList row carrying the same id follows the header
 * instead.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.ui2.RxRecyclerBinder
import io.reactivex.functions.Function

class MeHeaderItemsMapper (private val peep : Peep ) : Function<List<String>, List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
    override fun apply(t: List<String>): List<Pair<RxRecyclerBinder.ItemViewType, String>> = t.buildItems()

    private fun List<String>.buildItems(): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
        // Throws through !! if no current user value is loaded, even when the list is empty.
        val name = peep.me.get()!!.value!!.userId

        return if (size > 0)
            listOf(Pair(RxRecyclerBinder.ItemViewType.Header, name))
                .plus(map {
                    Pair(RxRecyclerBinder.ItemViewType.Content, it)
                })
        else
            listOf(Pair(RxRecyclerBinder.ItemViewType.Header, name)).plus(listOf(Pair(RxRecyclerBinder.ItemViewType.EmptyList, peep.me.get()!!.value!!.userId)))
    }
}
