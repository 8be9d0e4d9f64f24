/*
 * Combines an optional header and an optional list of ids into the rows a recycler binder shows. A
 * Header row comes first when the header value is set. Content rows follow, one per id. A single
 * EmptyList row, keyed by the current user's id, replaces them when the list is null or empty.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepConfig
import co.alnoto.peeper.ui2.RxRecyclerBinder
import co.alnoto.peeper.ui2.ValueBox

class ComposeItemsFunction(private val peep: Peep) : (ValueBox<String>, ValueBox<ArrayList<String>>) -> List<Pair<RxRecyclerBinder.ItemViewType, String>>{
    override fun invoke(header: ValueBox<String>, contents: ValueBox<ArrayList<String>>): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
        val result = ArrayList<Pair<RxRecyclerBinder.ItemViewType, String>>()

        // A null header simply adds no Header row, so later rows start at index zero.
        if (header.value != null)
            result.add(Pair(RxRecyclerBinder.ItemViewType.Header, header.value!!))

        val contentResult = contents.value

        if (contentResult != null) {
            if (contentResult.size == 0)
                // An empty list and a null list both end in this same EmptyList row; both paths
                // use !! on peep.me, so they throw if no current user value is loaded.
                return result + listOf(Pair(RxRecyclerBinder.ItemViewType.EmptyList, peep.me.get()!!.value!!.userId))
            // In live setting only notices marked visible are listed
            return if (peep.config.setting == PeepConfig.Setting.Live)
                result.plus(contentResult.filter { peep.getNotice(it).isVisibilityItem }
                        .map { Pair(RxRecyclerBinder.ItemViewType.Content, it) })
            else result.plus(contentResult.map { Pair(RxRecyclerBinder.ItemViewType.Content, it) })
        } else {
            return result + listOf(Pair(RxRecyclerBinder.ItemViewType.EmptyList, peep.me.get()!!.value!!.userId))
        }
    }

}
