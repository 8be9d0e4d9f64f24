/*
 * Builds a row list from a string array. It holds one Header row with an empty string, then a
 * Content row per element in order, and possibly one extra Content row taken from a configuration
 * constant.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.model.PeepConfig
import co.alnoto.peeper.ui2.RxRecyclerBinder
import io.reactivex.functions.Function

object HeaderedStringArrayMapper : Function<Array<String>,
        ArrayList<Pair<RxRecyclerBinder.ItemViewType, String>>> {
    override fun apply(t: Array<String>): ArrayList<Pair<RxRecyclerBinder.ItemViewType, String>> = t.toHeaderedItems()

    private fun Array<String>.toHeaderedItems(): ArrayList<Pair<RxRecyclerBinder.ItemViewType, String>> {
        val list = ArrayList<Pair<RxRecyclerBinder.ItemViewType, String>>()

        // The header is added before the loop, so an empty array still yields a single Header row.
        list.add(Pair(RxRecyclerBinder.ItemViewType.Header, ""))

        this.forEach {
            list.add(Pair(RxRecyclerBinder.ItemViewType.Content, it))
        }

        // Appends the test payment entry when the alpha flavor value is "live"
        if ("live" == PeepConfig.Flavors.Alpha.value) {
            list.add(Pair(RxRecyclerBinder.ItemViewType.Content, PeepConfig.TestConstants.Payment.value))
        }

        // The result stays a mutable ArrayList, so callers can add more rows after mapping.
        return list
    }
}
