/*
 * Renders one row of a ranking history. The date, score, ordinal rank and best marker come from a
 * RankingItem, while the avatar's user is looked up in the shared peep data model. Tapping the
 * avatar opens that user's mini profile through the owning fragment. The list id is the item's
 * date string, so two entries with the same date share an id.
 */
package co.alnoto.peeper.controller.award

import android.view.View
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.fragment.award.RankingHistoryFragment
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.databinding.ItemRankingHistoryBinding
import co.alnoto.peeper.formatDayMonth
import co.alnoto.peeper.formatNumber
import co.alnoto.peeper.formatOrdinal
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Locale

class RankingHistoryItem(private val fragment: PeepFragment,
                         private val historyInfo: RankingHistoryFragment.RankingItem) : PeepListItem(layoutRes, DefaultId(historyInfo.getDate())) {
    companion object {
        var layoutRes = R.layout.item_ranking_history
            private set
        fun createItem() = RxRecyclerCellStyle(layoutRes)
    }

    /**
     * Reads the user from the binding when the click happens rather than capturing it, and ignores
     * the click when bind found no user.
     */
    class FeedClickListener(private val binding: ItemRankingHistoryBinding, private val item: RankingHistoryItem, private val disposeBag: SubscriptionBag) : Consumer<Any?> {
        override fun accept(t: Any?) {
            val user = binding.item ?: return
            // The mini profile is told to put its content in container_view, and the fragment
            // itself is placed into root.
            item.fragment.goToFragment(MiniProfileFragment.newInstance(user.userId, containerId = R.id.container_view), R.id.root)
        }
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        (item.binding as? ItemRankingHistoryBinding)?.let {
            val dataModel = PeepListItem.peep
            // This can be null when the model has no user for this id; the click listener checks
            // for that.
            it.item = dataModel.getUserOrNull(historyInfo.getUserId().id)
            // The date string is parsed as a four-digit year followed by two-digit month and day,
            // and the resulting milliseconds are reformatted for display.
            val simpleDayFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            it.dateText.text = formatDayMonth(simpleDayFormat.parse(historyInfo.getDate()).time)
            it.feedText.text = fragment.getString(R.string.Award_History_Feeds_Format_aOS, formatNumber(historyInfo.getScore()))
            it.rankText.text = formatOrdinal(fragment.context, historyInfo.getRank())

            // GONE rather than INVISIBLE takes the label out of the layout, and both states are
            // set because rows are reused.
            if (historyInfo.isBest()) {
                it.bestViewText.visibility = View.VISIBLE
            } else {
                it.bestViewText.visibility = View.GONE
            }

            RxView.clicks(it.avatar).subscribe(FeedClickListener(it, this, disposeBag)).addTo(disposeBag)
        }
    }
}
