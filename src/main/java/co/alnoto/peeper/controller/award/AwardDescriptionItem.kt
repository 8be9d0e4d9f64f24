/*
 * Fills one description row per award tab and forwards taps on it to logic.
 */
package co.alnoto.peeper.controller.award

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.fragment.award.AwardEventSink
import co.alnoto.peeper.controller.fragment.award.AwardTab
import co.alnoto.peeper.controller.fragment.award.RankingTabPresenter
import co.alnoto.peeper.databinding.ItemAwardDescriptionBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import java.text.ParseException

/**
 * Row showing the description image and text for one award tab. A tap anywhere on it sends
 * RankingTabPresenter.TabEvent.TappedDescription for that tab.
 */
class AwardDescriptionItem (
        private val fragment: PeepFragment,
        private val tabType: AwardTab,
        private val logic: AwardEventSink
) : PeepListItem(
        position = AwardDescriptionItem.layoutId,
        peepId = DefaultId("")
) {
    /**
     * layoutId is both the row's position value and the layout of the cell style built from it.
     */
    companion object {
        var layoutId = R.layout.item_award_description

        fun cellStyle() : RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }

    @Throws(ParseException::class)
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        // A binding of another type makes bind do nothing beyond super.bind.
        val binding = item.binding as? ItemAwardDescriptionBinding
        binding?.run {
            // Both Today tabs share the same image and text; MonthlyAward falls to else and leaves
            // image and text as they are.
            when (tabType) {
                AwardTab.TodayGroup, AwardTab.TodayPersonal -> {
                    descriptionImage.setImageResource(R.drawable.rank_line)
                    descriptionText.setText(R.string.Ranking_Description_Monthly_Award)
                }
                AwardTab.HighestVote -> {
                    descriptionImage.setImageResource(R.drawable.cake)
                    descriptionText.setText(R.string.Ranking_Description_Anniversary)
                }
                else -> {}
            }

            // The whole root is the tap target, and the subscription lives in disposeBag together
            // with the bound cell.
            RxView.clicks(root)
                    .subscribe { logic.onEvent(RankingTabPresenter.TabEvent.TappedDescription(tabType)) }
                    .addTo(disposeBag)
        }
    }
}
