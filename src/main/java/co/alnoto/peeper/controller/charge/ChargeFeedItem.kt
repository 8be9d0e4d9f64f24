/*
 * Binds one purchasable product cell in the charge list and turns taps on it into purchase
 * requests. The feed type chooses the image, labels, store product identifier and price template.
 * The price text is filled in asynchronously from the billing manager. Taps reach the shared event
 * subject only while no purchase is processing. Every subscription goes into the bag passed to
 * bind.
 */
package co.alnoto.peeper.controller.charge

import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.billing.InAppBillingManager
import co.alnoto.peeper.controller.fragment.chargefeeds.ChargeFeedsFragment
import co.alnoto.peeper.databinding.ItemChargeFeedsBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.toObservable
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.withLatestFrom

/**
 * When productStore is null the price label is never set here; isCompact only changes the top
 * margin.
 */
class ChargeFeedItem(val fragment: PeepFragment, private val productStore: InAppBillingManager?, private val eventEmitter: PublishSubject<ChargeFeedsFragment.ShopAction>, private val feedType: ChargeFeedType, private val isCompact: Boolean = false, private val isPurchaseProcessing: ObservableValue2<Boolean>) : PeepListItem(layoutId, DefaultId("")) {

    companion object {
        val layoutId = R.layout.item_charge_feeds

        fun newItem(): RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)

        val binding = item.binding as? ItemChargeFeedsBinding ?: return

        when (feedType) {
            ChargeFeedType.Feeds500 -> {
                binding.chargeFeedsImage.setImageResource(R.drawable.moi1)
                binding.chargeFeedsItemText.setText(R.string.ChargeFeeds_Feeds500)
                binding.chargeFeedsInfo.setText(R.string.ChargeFeeds_Feeds500_Info)
            }
            ChargeFeedType.Feeds1500 -> {
                binding.chargeFeedsImage.setImageResource(R.drawable.moi2)
                binding.chargeFeedsItemText.setText(R.string.ChargeFeeds_Feeds1500)
                binding.chargeFeedsInfo.setText(R.string.ChargeFeeds_Feeds1500_Info)
            }
            ChargeFeedType.Feeds3000 -> {
                binding.chargeFeedsImage.setImageResource(R.drawable.moi3)
                binding.chargeFeedsItemText.setText(R.string.ChargeFeeds_Feeds3000)
                binding.chargeFeedsInfo.setText(R.string.ChargeFeeds_Feeds3000_Info)
            }
        }

        // Each type maps to a store product identifier and a format string for the price. A new
        // ChargeFeedType must be added to both exhaustive when blocks.
        val (product, priceStringKey) = when (feedType) {
            ChargeFeedType.Feeds500 -> Pair("co.alnoto.peeper.feeds01", R.string.ChargeFeeds_Feeds500_Price_aOS)
            ChargeFeedType.Feeds1500 -> Pair("co.alnoto.peeper.feeds02", R.string.ChargeFeeds_Feeds1500_Price_aOS)
            ChargeFeedType.Feeds3000 -> Pair("co.alnoto.peeper.feeds03", R.string.ChargeFeeds_Feeds3000_Price_aOS)
        }

        // Any null step (no manager, no details or no price) skips the subscription quietly. The
        // price is passed as the format argument of priceStringKey.
        productStore?.getSkuDetails(product)?.price?.toObservable()?.subscribe { price ->
            binding.chargeFeedsPrice.text = fragment.getString(priceStringKey, price)
        }?.addToBag(disposeBag)


        // The params are assigned back so the changed margin takes effect. Compact cells get a
        // zero top margin, and others get the dimension resource.
        if(isCompact) {
            val chargeFeedItemLayoutParams = binding.chargeFeedsLayout.layoutParams as ViewGroup.MarginLayoutParams
            chargeFeedItemLayoutParams.topMargin = 0
            binding.chargeFeedsLayout.layoutParams = chargeFeedItemLayoutParams
        } else {
            val chargeFeedItemLayoutParams = binding.chargeFeedsLayout.layoutParams as ViewGroup.MarginLayoutParams
            chargeFeedItemLayoutParams.topMargin = fragment.resources.getDimensionPixelSize(R.dimen.ChargeFeeds_Feeds_Layout_MarginTop)
            binding.chargeFeedsLayout.layoutParams = chargeFeedItemLayoutParams
        }

        // withLatestFrom pairs each tap with the latest processing flag, and the filter drops taps
        // while it is true. Taps made before the flag has emitted are also dropped. A completed
        // subject is never sent an event.
        binding.root.clicks().withLatestFrom(isPurchaseProcessing.asObservable()) { _, u -> u }.filter { !it }.subscribe {
            eventEmitter.takeIf { !it.hasComplete() }?.onNext(ChargeFeedsFragment.ShopAction.TappedPurchaseItem(product))
        }.addToBag(disposeBag)
    }
}
