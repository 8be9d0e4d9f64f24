/*
 * Turns a sorted set of bucket info into Content rows keyed by each bucket's id, in the order the
 * TreeSet iterates.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.manager.BucketInfo
import co.alnoto.peeper.ui2.RxRecyclerBinder
import io.reactivex.functions.Function
import java.util.TreeSet

object TreeSetContentMapper : Function<TreeSet<BucketInfo>, List<Pair<RxRecyclerBinder.ItemViewType, String>>> {
    override fun apply(t: TreeSet<BucketInfo>): List<Pair<RxRecyclerBinder.ItemViewType, String>> = t.toContentItems()

    private fun TreeSet<BucketInfo>.toContentItems(): List<Pair<RxRecyclerBinder.ItemViewType, String>> {
        // Only the id reaches the rows, so two buckets with equal ids would give two identical
        // rows.
        return map { Pair(RxRecyclerBinder.ItemViewType.Content, it.id) }
    }
}
