/*
 * A placeholder row for a ranking list that has no entries. It inflates a fixed layout and binds
 * nothing. Equality and hashing depend only on the owning fragment, so any two empty cells built
 * for the same fragment are equal.
 */
package co.alnoto.peeper.controller.ranking.cell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle

class RankingEmptyCell(private val fragment: BaseListFragment) : PeepListItem(getLayoutId(), DefaultId("")) {

    companion object {
        private var layoutId: Int = R.layout.item_ranking_empty
        fun getLayoutId(): Int = layoutId
        fun createSpec(): RxRecyclerCellStyle = RxRecyclerCellStyle(getLayoutId())
    }

    /**
     * The empty layout is static, so there is no data to bind and no subscriptions to add.
     */
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the fragment is compared, matching hashCode, so the list treats a rebuilt empty
        // cell for the same fragment as unchanged.
        if (other is RankingEmptyCell) {
            return (
                    fragment == other.fragment)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = fragment.hashCode()
        return result
    }

    override fun toString(): String {
        return "RankingEmptyCell(fragment=$fragment)"
    }

}
