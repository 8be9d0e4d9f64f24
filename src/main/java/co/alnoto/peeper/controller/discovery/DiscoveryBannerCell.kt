/*
 * Shows a banner image from the string passed as resources and, when it is tapped, opens the
 * reward video screen. bind casts the cell's binding to the banner binding, so the layout id given
 * to PeepListItem and the style built by createCell must be the same layout. The click
 * subscription goes into the bag passed to bind, and that bag's owner decides when it is disposed.
 */
package co.alnoto.peeper.controller.discovery

import android.os.Bundle
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.databinding.DiscoveryBannerBinding
import co.alnoto.peeper.model.DefaultId
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.ParseException

class DiscoveryBannerCell(private val fragment: PeepFragment, private val resources: String, private val subtitle: String?) : PeepListItem(layoutId, DefaultId("")) {

    @Throws(ParseException::class)
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        // The cast throws ClassCastException if the cell was inflated from any layout other than
        // item_discovery_banner.
        val bannerBinding = item.binding as DiscoveryBannerBinding
        bannerBinding.setImageUrl(resources)
        // Tapping the banner opens the reward video screen
        bannerBinding.bannerImage.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Both values go in as Ints from value, under the keys from
                    // RewardActivity.ARGS.
                    val bundle = Bundle().apply {
                        putInt(RewardActivity.ARGS.enterTypeKey, RewardActivity.EnterType.FromMain.value)
                        putInt(RewardActivity.ARGS.startTypeExtra, RewardActivity.StartType.FeedGuide.value)
                    }
                    // The reward screen gets the entry as FromMain and the start as FeedGuide,
                    // both from this bundle.
                    fragment.peepActivity.openActivity(PeepBaseActivity.ActivityTarget.RewardVideo, bundle = bundle)
                }.addTo(disposeBag)
    }

    companion object {
        /**
         * This one id feeds both the item and the cell style, so the adapter inflates the layout
         * that bind casts to.
         */
        val layoutId = R.layout.item_discovery_banner
        fun createCell(): RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }
}
