/*
 * Renders a home-list banner that starts the reward video flow when tapped. bind subscribes to
 * clicks on the whole cell, observed on the Android main thread. Each click builds a Bundle and
 * asks the fragment's activity to open the RewardVideo target. The subscription is added to the
 * caller's disposeBag, so it ends when that bag is disposed.
 */
package co.alnoto.peeper.controller.home.cell

import co.alnoto.peeper.model.DefaultId
import android.os.Bundle
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.databinding.HomeFreeFeedBannerGuideCellBinding
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter.CellItem
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import io.reactivex.android.schedulers.AndroidSchedulers

data class FreeFeedGuideBannerCell(private var fragment: BaseListFragment) : PeepListItem(layoutId, DefaultId("")) {

    override fun bind(item: CellItem, disposeBag: SubscriptionBag) {
        val view: HomeFreeFeedBannerGuideCellBinding = item.binding as HomeFreeFeedBannerGuideCellBinding
        com.jakewharton.rxbinding2.view.RxView.clicks(view.root).observeOn(AndroidSchedulers.mainThread()).subscribe {
            showRewardVideo()
        }.addTo(disposeBag)
    }

    private fun showRewardVideo() {
        val bundle = Bundle()
        // Both extras are integer codes under keys that RewardActivity defines: the entry point is
        // marked FromMain and the start mode RewardVideo.
        bundle.putInt(RewardActivity.ARGS.enterTypeKey, RewardActivity.EnterType.FromMain.value)
        bundle.putInt(RewardActivity.ARGS.startTypeExtra, RewardActivity.StartType.RewardVideo.value)
        fragment.peepActivity
            .openActivity(PeepBaseActivity.ActivityTarget.RewardVideo, bundle = bundle)
    }

    override fun toString(): String = "RxFreeFeedGuideBannerCell(fragment=$fragment)"

    companion object {
        /**
         * This is a getter, so the resource id is read on each access; getStyle wraps the same
         * layout.
         */
        val layoutId get() = R.layout.item_home_free_feed_banner_guide_cell

        fun getStyle() = RxRecyclerCellStyle(layoutId)
    }
}
