/*
 * Handles each fetched RankingData for the fragment: shows the formatted sum of all item scores in
 * the feed count text, then hands the items to rankingData so the list redraws.
 */
package co.alnoto.peeper.controller.fragment.award

import co.alnoto.peeper.R
import co.alnoto.peeper.databinding.FragmentRankingHistoryBinding
import co.alnoto.peeper.formatNumber
import io.reactivex.functions.Consumer

class RankingListConsumer(private val binding: FragmentRankingHistoryBinding,
                          private val fragment: RankingHistoryFragment) : Consumer<RankingHistoryFragment.RankingData> {
    override fun accept(listData: RankingHistoryFragment.RankingData) {
        val items = listData.getItems()
        // Bind item score sum as total feed text
        binding.feedCountText.text =
                fragment.getString(R.string.Ranking_FeedCountFormat_aOS,
                        formatNumber(items.sumBy(RankingHistoryFragment.RankingItem::getScore)))

        // An empty list still sets a total of zero and makes the list show its placeholder cell.
        fragment.rankingData.set(items)
    }
}
