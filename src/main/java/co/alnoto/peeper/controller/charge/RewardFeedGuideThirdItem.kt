/*
 * Binds the third step of the reward feed guide with a title, a description, a feed-count text
 * whose three amounts are bold, and the reshow note, and it hides the ID and both buttons. It also
 * sets a bottom margin on the cell's root. No clicks are handled, so the fragment serves only for
 * strings and resources.
 */
package co.alnoto.peeper.controller.charge

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.controller.fragment.chargefeeds.RewardGuideFragment
import co.alnoto.peeper.databinding.ItemRewardFeedGuideBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle

class RewardFeedGuideThirdItem(private val fragment: RewardGuideFragment): PeepListItem(layoutId, DefaultId("")) {

    // MARK: - Binding

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)

        val binding = item.binding as? ItemRewardFeedGuideBinding ?: return

        binding.titleText.visibility     = View.VISIBLE
        binding.titleText.setText(R.string.Reward_Feed_Guide_Content_03)

        binding.infoText.visibility      = View.VISIBLE
        binding.infoText.setText(R.string.Reward_Feed_Guide_Content_03_Description_01)

        binding.feedInfoText.visibility  = View.VISIBLE
        // Bold runs are found by searching the formatted text for each amount string. indexOf
        // gives the first match, so only the first occurrence of each amount is bolded. For
        // example, if the Reward_Feeds30 text is 4 characters long and first appears at index 20,
        // its span covers 20 to 24.
        binding.feedInfoText.text = fragment.getString(R.string.Reward_Feed_Guide_Content_03_Sub_Description_AOS).let {
            val text    = it
            val feeds10 = fragment.getString(R.string.Reward_Feeds10)
            val feeds30 = fragment.getString(R.string.Reward_Feeds30)
            val feeds50 = fragment.getString(R.string.Reward_Feeds50)
            SpannableStringBuilder(text).let {
                // Each amount must appear in the text, because a missing one makes indexOf return
                // -1 and setSpan throws on a negative start. EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at a span's edges from turning bold.
                it.setSpan(StyleSpan(android.graphics.Typeface.BOLD), text.indexOf(feeds10), text.indexOf(feeds10) + feeds10.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(StyleSpan(android.graphics.Typeface.BOLD), text.indexOf(feeds30), text.indexOf(feeds30) + feeds30.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(StyleSpan(android.graphics.Typeface.BOLD), text.indexOf(feeds50), text.indexOf(feeds50) + feeds50.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it
            }
        }

        binding.reshowDesc.visibility    = View.VISIBLE
        binding.reshowDesc.setText(R.string.Reward_Feed_Guide_Content_04_Description)

        binding.myId.visibility          = View.GONE
        binding.inviteButton.visibility  = View.GONE
        binding.shareButton.visibility   = View.GONE

        // The root's layout params must be MarginLayoutParams or the cast throws. Assigning them
        // back after the margin change makes the view apply the new bottom margin.
        binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).also {
            it.bottomMargin = fragment.resources.getDimensionPixelSize(R.dimen.Reward_Feed_Guide_Item_Margin)
        }
    }

    // MARK: - Properties

    companion object {

        val layoutId = R.layout.item_reward_feed_guide

        fun createCell(): RxRecyclerCellStyle {

            return RxRecyclerCellStyle(layoutId)
        }

    }
}
