/*
 * Binds the home billboard banner row: it shows or hides the bottom divider and wires taps on the
 * banner, the reward button and the ranking button. Each tap opens its activity through the host
 * fragment's activity, with a Bundle that tells that screen how it was entered. The click
 * subscriptions go into the bag passed to bind, so they live as long as that bag.
 */
package co.alnoto.peeper.controller.home.cell

import android.os.Bundle
import android.view.View

import co.alnoto.peeper.PeepBaseActivity.ActivityTarget
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.activity.discovery.DiscoveryActivity
import co.alnoto.peeper.controller.activity.guide.ImagePopupActivity
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.databinding.ItemHomeBillboardBannerBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.actionbarlist.CellAdapter.CellItem
import com.jakewharton.rxbinding2.view.RxView

/**
 * visible only controls the bottom divider, and the cell id is a DefaultId built from an empty
 * string.
 */
class BillboardCell(private val fragment: PeepFragment, private val visible: Boolean) :
        PeepListItem(layoutId, DefaultId("")) {

    private val dailyUrl = peeper.config.serverAddress + "/billboard/daily"

    /**
     * If the binding is not an ItemHomeBillboardBannerBinding, the safe cast yields null and
     * nothing is bound.
     */
    override fun bind(item: CellItem, disposeBag: SubscriptionBag) {
        (item.binding as? ItemHomeBillboardBannerBinding)?.let { binding ->
            binding.bottomLine.setVisibility(if (visible) View.VISIBLE else View.GONE)
            RxView.clicks(binding.bannerLayout).subscribe {
                fragment.peepActivity.openActivity(ActivityTarget.ImagePopup, bundle = Bundle().apply {
                    putInt(ImagePopupActivity.popupTypeKey, ImagePopupActivity.PopupType.Billboard.value)
                })
            }.addTo(disposeBag)
            // The reward screen gets two ints: the entry point, which is from main, and the start
            // type, which is charge feeds.
            RxView.clicks(binding.rewardButton).subscribe {
                fragment.peepActivity.openActivity(ActivityTarget.RewardVideo, bundle = Bundle().apply {
                    putInt(RewardActivity.ARGS.enterTypeKey, RewardActivity.EnterType.FromMain.value)
                    putInt(RewardActivity.ARGS.startTypeExtra, RewardActivity.StartType.ChargeFeeds.value)
                })
            }.addTo(disposeBag)
            RxView.clicks(binding.rankingButton).subscribe {
                fragment.peepActivity.openActivity(ActivityTarget.Discovery, bundle = Bundle().apply {
                    putInt(DiscoveryActivity.uiStyleKey, DiscoveryActivity.Tab.Award.value)
                })
            }.addTo(disposeBag)
        }
    }

    companion object {
        val layoutId = R.layout.item_home_billboard_banner
        fun create() = RxRecyclerCellStyle(layoutId)
    }
}
