/*
 * Shows the first step of the reward feed guide as a list cell by filling the shared guide layout
 * with this step's title and description and hiding every other part. The companion's layoutId
 * goes to both the PeepListItem constructor and createCell, so the item and its cell style use the
 * same layout.
 */
package co.alnoto.peeper.controller.charge

import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.controller.fragment.chargefeeds.RewardGuideFragment
import co.alnoto.peeper.databinding.ItemRewardFeedGuideBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle

class RewardFeedGuideFirstItem(private val fragment: RewardGuideFragment): PeepListItem(layoutId, DefaultId("")) {

    // MARK: - Binding

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)

        // A binding of any other type returns right after the base bind and leaves every view
        // unchanged.
        val binding = item.binding as? ItemRewardFeedGuideBinding ?: return

        binding.titleText.visibility     = View.VISIBLE
        binding.titleText.setText(R.string.Reward_Feed_Guide_Content_01)

        binding.infoText.visibility      = View.VISIBLE
        binding.infoText.setText(R.string.Reward_Feed_Guide_Content_01_Description_01)

        // All three guide steps use this layout, so each bind hides the views it doesn't use
        // instead of keeping a state set by another item's bind.
        binding.feedInfoText.visibility  = View.GONE
        binding.myId.visibility          = View.GONE
        binding.reshowDesc.visibility    = View.GONE
        binding.inviteButton.visibility  = View.GONE
        binding.shareButton.visibility   = View.GONE
    }

    // MARK: - Properties

    companion object {

        val layoutId = R.layout.item_reward_feed_guide

        fun createCell(): RxRecyclerCellStyle {

            return RxRecyclerCellStyle(layoutId)
        }

    }
}
