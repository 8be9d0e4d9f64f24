/*
 * Renders one ranked user in an award list: rank, first-rank badge, feed count, and a bar sized
 * against the first-ranked user's feeds. A sub line shows the date on HighestVote, or the number
 * of first places on other tabs. bind fills these from rankingUser and the user looked up by uid,
 * then wires two taps. The profile image opens a mini profile through DetailNavigator, and the
 * rest of the row opens RankingHistoryFragment for that uid. Both subscriptions are kept in
 * disposeBag.
 */
package co.alnoto.peeper.controller.award

import android.support.constraint.ConstraintSet
import android.view.View
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.fragment.award.AwardTab
import co.alnoto.peeper.controller.fragment.award.RankingHistoryFragment
import co.alnoto.peeper.controller.fragment.award.RankingTabPresenter.TabItem
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.databinding.ItemAwardRankingBinding
import co.alnoto.peeper.formatNumber
import co.alnoto.peeper.formatOrdinal
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.text.ParseException

/**
 * peepId is built from rankingUser.hashCode(), so rows whose TabItems have equal hash codes get
 * the same id.
 */
class AwardRankingItem (
        private val fragment: PeepFragment,
        private val rankingUser: TabItem,
        private val tabType: AwardTab
) : PeepListItem(
        position = AwardRankingItem.layoutId,
        peepId = DefaultId("${rankingUser.hashCode()}")
) {
    companion object {
        var layoutId : Int = R.layout.item_award_ranking

        fun cellStyle() : RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }

    fun getFragment() : PeepFragment {
        return fragment
    }

    @Throws(ParseException::class)
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        val binding = item.binding as? ItemAwardRankingBinding
        binding?.run {
            // When this yields null, DetailNavigator ignores profile taps.
            user = PeepListItem.peep.getUserOrNull(rankingUser.uid.id)
            firstRankBadge.visibility = if (rankingUser.rank == 1) View.VISIBLE else View.GONE
            // Share of this user's feeds relative to the first-ranked user's feeds
            val f                     = rankingUser.feedCount.amount.toFloat() / rankingUser.firstRankFeedCount.amount.toFloat()
            // Cloning graphLayout's current constraints means applyTo changes only the two
            // weights.
            val cSet                  = ConstraintSet()
            cSet.clone(graphLayout)
            cSet.setHorizontalWeight(R.id.award_ranking_graph_view, f)
            cSet.setHorizontalWeight(R.id.award_ranking_graph_view_white, 1.0f - f)
            cSet.applyTo(graphLayout)
            rankText.text = formatOrdinal(fragment.context, rankingUser.rank)
            // Exactly 1 takes the One string; every other amount, including 0, takes the Other
            // string.
            feedCountText.text =
                    if (rankingUser.feedCount.amount == 1) fragment.getString(R.string.Ranking_Accumulate_Feed_aOS_One, formatNumber(rankingUser.feedCount.amount))
                    else fragment.getString(R.string.Ranking_Accumulate_Feed_aOS_Other, formatNumber(rankingUser.feedCount.amount))

            if(tabType == AwardTab.HighestVote) {
                // An empty date hides the text with INVISIBLE, which keeps its space in the
                // layout.
                subInfoText.visibility = if(rankingUser.date.count() == 0) View.INVISIBLE else View.VISIBLE
                subInfoText.text = rankingUser.date
            } else {
                // Example: accFirstCount 0 hides the line, 1 shows the One string, and 3 shows the
                // Other string.
                subInfoText.visibility    = if (rankingUser.accFirstCount > 0) View.VISIBLE else View.INVISIBLE
                subInfoText.text = if (rankingUser.accFirstCount == 1) fragment.getString(R.string.Ranking_Number_Of_First_aOS_One, formatNumber(rankingUser.accFirstCount))
                else fragment.getString(R.string.Ranking_Number_Of_First_aOS_Other, formatNumber(rankingUser.accFirstCount))
            }


            RxView.clicks(profileImage)
                    .subscribe( DetailNavigator(this, this@AwardRankingItem, disposeBag) )
                    .addTo(disposeBag)

            RxView.clicks(root).subscribe {
                getFragment().goToFragment(
                        RankingHistoryFragment.create(rankingUser.uid),
                        null,
                        R.id.container_view
                )
            }.addTo(disposeBag)
        }
    }
    class DetailNavigator(private val binding: ItemAwardRankingBinding, private val item : AwardRankingItem, private val disposeBag: SubscriptionBag) : Consumer<Any> {
        override fun accept(o: Any) {
            // binding.user is read at tap time, so it reflects the latest bind of this view.
            val user = binding.user ?: return
            item.getFragment().goToFragment(
                    MiniProfileFragment.newInstance(user.id, containerId =  R.id.container_view),
                    R.id.root
            )
        }
    }
}
