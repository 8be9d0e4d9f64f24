/*
 * Shows one event goods card in the charge feed list and turns the user's gift and shipping
 * choices into a purchase request. The item keeps two observable choices, selectedGift and
 * selectedShipping. Both start unselected, and tapping a layout opens a menu whose row index sets
 * one of them. bind derives three things from these choices: the buy button's enabled state, the
 * labels, and a product id stream from buildEventKeyStream. bindPrice turns that id into the shown
 * price, and a buy click sends it to the emitter as a TappedPurchaseItem action. goodsType picks
 * between the A and B images, texts, gift rows and product ids, and every subscription goes into
 * the disposeBag passed to bind.
 */
package co.alnoto.peeper.controller.charge

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.boldStringRes
import co.alnoto.peeper.billing.InAppBillingManager
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.controller.charge.EventGoodsItem.EventGoodsItemA
import co.alnoto.peeper.controller.charge.EventGoodsItem.EventGoodsItemB
import co.alnoto.peeper.controller.fragment.chargefeeds.ChargeFeedsFragment
import co.alnoto.peeper.databinding.ItemChargeFeedsInfoBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.ui2.MenuBuilder
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.Observables
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.Subject

/**
 * The item id is DefaultId("") and the layout comes from the companion object. repository may be
 * null, and then no price is bound. emitter carries taps out to the fragment as ShopAction values.
 * isNowOnEvent and isPurchaseProcessing are only read here, to gate the controls and the buy
 * click.
 */
class GoodsGiftItem(private val fragment: PeepFragment,
                    private val repository: InAppBillingManager?,
                    private val emitter: Subject<ChargeFeedsFragment.ShopAction>,
                    private val goodsType: EventGoodsItem,
                    private val useRewardMargin: Boolean = false,
                    private val isNowOnEvent: ObservableValue2<Boolean>,
                    private val isPurchaseProcessing: ObservableValue2<Boolean>)
    : PeepListItem(layoutId, DefaultId("")) {

    /**
     * Held by the item rather than the view, so a rebind shows the choice made earlier. UnSelected
     * is the start value and keeps the buy button disabled until a gift menu row is picked.
     */
    private val selectedGift = ObservableValue2<IdolGroup>(IdolGroup.UnSelected)

    /**
     * Starts as Unselected and is set only to Korea or World by the shipping menu in bind.
     */
    private val selectedShipping = ObservableValue2<Region>(Region.Unselected)

    /**
     * String resources for the gift menu rows. Their order is the order in which menu indexes 0 to
     * 3 are mapped to gift values in bind. The list is built once per item, on first use.
     */
    private val giftList by lazy {
        // This when is an expression with no else branch, so it must cover every EventGoodsItem
        // subtype; here those are A and B.
        when (goodsType) {
            is EventGoodsItemA -> {
                arrayListOf(R.string.ChargeFeeds_Gift_ItemA_Exo,
                        R.string.ChargeFeeds_Gift_ItemA_Bts,
                        R.string.ChargeFeeds_Gift_ItemA_Got7,
                        R.string.ChargeFeeds_Gift_ItemA_Seventeen)
            }
            is EventGoodsItemB -> {
                arrayListOf(R.string.ChargeFeeds_Gift_ItemB_Exo,
                        R.string.ChargeFeeds_Gift_ItemB_Bts,
                        R.string.ChargeFeeds_Gift_ItemB_Got7,
                        R.string.ChargeFeeds_Gift_ItemB_Seventeen)
            }
        }
    }

    /**
     * Runs each time the cell is bound and returns early if the binding is not an
     * ItemChargeFeedsInfoBinding. The enabled check reads isNowOnEvent through withLatestFrom, so
     * a change of isNowOnEvent alone does not recompute the buy button. The button is recomputed
     * only when the gift or shipping choice emits.
     */
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        val cq = item.binding as? ItemChargeFeedsInfoBinding ?: return

        when (goodsType) {
            is EventGoodsItemA -> {
                cq.chargeFeedsGoodsImage.setImageResource(R.drawable.gift_a_img)
                cq.chargeFeedsGoodsInfoText.setText(R.string.ChargeFeeds_Goods_ItemA)
                cq.chargeFeedsGoodsInfoText.boldStringRes(R.string.ChargeFeeds_Goods_ItemA_Key)
            }
            is EventGoodsItemB -> {
                cq.chargeFeedsGoodsImage.setImageResource(R.drawable.gift_b_img)
                cq.chargeFeedsGoodsInfoText.setText(R.string.ChargeFeeds_Goods_ItemB)
                cq.chargeFeedsGoodsInfoText.boldStringRes(R.string.ChargeFeeds_Goods_ItemB_Key)
            }
        }

        // The buy button is enabled only when both a gift and a shipping region are chosen during the event.
        Observables.combineLatest(selectedGift.asObservable(), selectedShipping.asObservable()) { first, second ->
                    first != IdolGroup.UnSelected && second != Region.Unselected
                }

                .withLatestFrom(isNowOnEvent.asObservable()) { isSelected, event ->
                    event && isSelected
                }
                .subscribe(RxView.enabled(cq.chargeFeedsGoodsBuyButton)).addTo(disposeBag)

        // Both branches assign the bottom margin, so a reused card view never keeps the margin set
        // for another item.
        if (useRewardMargin) {
            val p = cq.chargeFeedsCardLayout.layoutParams as ViewGroup.MarginLayoutParams
            p.bottomMargin = fragment.resources.getDimensionPixelSize(R.dimen.Reward_Feed_Guide_Item_Margin)
            cq.chargeFeedsCardLayout.layoutParams = p
        } else {
            val p = cq.chargeFeedsCardLayout.layoutParams as ViewGroup.MarginLayoutParams
            p.bottomMargin = 0
            cq.chargeFeedsCardLayout.layoutParams = p
        }

        // While no event runs, both selection layouts are disabled and the disable view is shown.
        // Taps on that view show the no-event toast below instead of opening a menu.
        isNowOnEvent.asObservable().subscribe {
            cq.chargeFeedsGoodsGiftSelectLayout.isEnabled = it
            cq.chargeFeedsGoodsShippingLayout.isEnabled = it
            cq.chargeFeedsDisableView.visibility = if (it) View.GONE else View.VISIBLE

        }.addTo(disposeBag)

        RxView.clicks(cq.chargeFeedsDisableView).subscribe {
            ToastHelper.showToast(R.string.ChargeFeeds_No_Event_Message)
        }.addTo(disposeBag)

        // switchMap drops the stream of an earlier menu when the layout is tapped again, so only
        // the newest menu's pick is applied.
        RxView.clicks(cq.chargeFeedsGoodsShippingLayout)
                .switchMap {
                    MenuBuilder(fragment.context, cq.chargeFeedsGoodsShippingLayout, arrayListOf(R.string.ChargeFeeds_Shipping_Select_Korea, R.string.ChargeFeeds_Shipping_Select_Other)).observe()
                }.subscribe {
                    // Row 0 is the first menu entry and maps to Korea; row 1 is the second and
                    // maps to World. Any other value leaves the choice unchanged.
                    if (it == 0) {
                        selectedShipping.set(Region.Korea)
                    } else if (it == 1) {
                        selectedShipping.set(Region.World)
                    }
                }.addTo(disposeBag)

        // The label follows every emitted choice, and Unselected shows the prompt string.
        selectedShipping.asObservable().subscribe {
            cq.chargeFeedsGoodsShippingText.setText(
                    when (it) {
                        Region.Unselected -> {
                            R.string.ChargeFeeds_Shipping_Select
                        }
                        Region.Korea -> {
                            R.string.ChargeFeeds_Shipping_Select_Korea
                        }
                        Region.World -> {
                            R.string.ChargeFeeds_Shipping_Select_Other
                        }
                    }
            )
        }.addTo(disposeBag)

        // Built once per bind and used by both bindPrice and the buy click, each of which
        // subscribes to it separately.
        val eventKey = buildEventKeyStream()

        // Without a billing manager the buy button's price text is never set by this item.
        repository?.let {
            bindPrice(eventKey, it, cq, disposeBag)
        }

        selectedGift.asObservable().subscribe {
            // Resets the whole label to regular weight on each emission, so styling left from the
            // previous state does not carry over before the new text is set.
            cq.chargeFeedsGoodsGiftSelectText.typeface = Typeface.DEFAULT
            // With no gift chosen, the prompt for the current goods type is shown, and its key
            // part is passed to boldStringRes.
            if (it == IdolGroup.UnSelected) {

                if (goodsType is EventGoodsItemA) {
                    cq.chargeFeedsGoodsGiftSelectText.text = fragment.getString(R.string.ChargeFeeds_Goods_ItemA_Gift_Select)
                    cq.chargeFeedsGoodsGiftSelectText.boldStringRes(R.string.ChargeFeeds_Goods_ItemA_Gift_Select_Key)
                } else if (goodsType is EventGoodsItemB) {
                    cq.chargeFeedsGoodsGiftSelectText.text = fragment.getString(R.string.ChargeFeeds_Goods_ItemB_Gift_Select)
                    cq.chargeFeedsGoodsGiftSelectText.boldStringRes(R.string.ChargeFeeds_Goods_ItemB_Gift_Select_Key)
                }
            } else {
                // Indexes giftList by ordinal minus one, so ordinal 1 shows giftList[0] and
                // ordinal 4 shows giftList[3]. This matches the menu only while the gift values
                // follow UnSelected in the same order as the menu rows.
                cq.chargeFeedsGoodsGiftSelectText.text = fragment.getString(giftList[it.ordinal - 1])
            }
        }.addTo(disposeBag)

        RxView.clicks(cq.chargeFeedsGoodsGiftSelectLayout)
                .switchMap {
                    MenuBuilder(fragment.context, cq.chargeFeedsGoodsGiftSelectLayout, giftList).observe()
                }.subscribe {
                    // Menu rows 0 to 3 set the four gift values in giftList order. Any other index
                    // is ignored.
                    when (it) {
                        0 -> selectedGift.set(IdolGroup.Exo)
                        1 -> selectedGift.set(IdolGroup.Bts)
                        2 -> selectedGift.set(IdolGroup.Got7)
                        3 -> selectedGift.set(IdolGroup.Seventeen)
                    }
                }.addTo(disposeBag)

        RxView.clicks(cq.chargeFeedsGoodsDetailLayout).subscribe {
            // Emits only while the subject has not completed, so taps after completion are
            // silently dropped.
            if (!emitter.hasComplete()) {
                emitter.onNext(ChargeFeedsFragment.ShopAction.TappedGiftDetailShow(goodsType))
            }
        }.addTo(disposeBag)


        // Each click takes the latest product id and processing flag. Clicks while a purchase is
        // processing are filtered out. Clicks before both eventKey and isPurchaseProcessing have
        // emitted produce nothing, because withLatestFrom waits for both.
        RxView.clicks(cq.chargeFeedsGoodsBuyButton)
                .withLatestFrom(eventKey, isPurchaseProcessing.asObservable()) { _, b, c -> Pair(b, c) }
                .filter { !it.second }
                .subscribe { (productId, _) ->
                    if (!emitter.hasComplete()) {
                        // The product id is the one buildEventKeyStream derived for the current
                        // gift and region.
                        emitter.onNext(ChargeFeedsFragment.ShopAction.TappedPurchaseItem(productId))
                    }
                }.addTo(disposeBag)
    }


    // Maps the selected shipping region and gift to the in-app product id.
    private fun buildEventKeyStream() =
            Observables.combineLatest(selectedShipping.asObservable(), selectedGift.asObservable()) { selectedShipping, selectedGift ->

                when (goodsType) {
                    is EventGoodsItemA -> {
                        // Only World takes the wld ids; Korea and Unselected both fall to the kor
                        // branch. Example: item A with World and gift menu row 2 yields
                        // "co.alnoto.peeper.event_a03_wld".
                        if (selectedShipping == Region.World) {
                            when (selectedGift) {
                                IdolGroup.Exo -> "co.alnoto.peeper.event_a01_wld"
                                IdolGroup.Bts -> "co.alnoto.peeper.event_a02_wld"
                                IdolGroup.Got7 -> "co.alnoto.peeper.event_a03_wld"
                                IdolGroup.Seventeen -> "co.alnoto.peeper.event_a05_wld"
                                else -> "co.alnoto.peeper.event_a01_wld"
                            }
                        } else {
                            // The else branch is reached only while no gift is chosen, which is
                            // also when the buy button is kept disabled.
                            when (selectedGift) {
                                IdolGroup.Exo -> "co.alnoto.peeper.event_a01_kor"
                                IdolGroup.Bts -> "co.alnoto.peeper.event_a02_kor"
                                IdolGroup.Got7 -> "co.alnoto.peeper.event_a03_kor"
                                IdolGroup.Seventeen -> "co.alnoto.peeper.event_a05_kor"
                                else -> "co.alnoto.peeper.event_a01_kor"
                            }
                        }
                    }

                    is EventGoodsItemB -> {
                        // Same mapping as for item A, using the b ids.
                        if (selectedShipping == Region.World) {
                            when (selectedGift) {
                                IdolGroup.Exo -> "co.alnoto.peeper.event_b01_wld"
                                IdolGroup.Bts -> "co.alnoto.peeper.event_b02_wld"
                                IdolGroup.Got7 -> "co.alnoto.peeper.event_b03_wld"
                                IdolGroup.Seventeen -> "co.alnoto.peeper.event_b05_wld"
                                else -> "co.alnoto.peeper.event_b01_wld"
                            }
                        } else {
                            // Example: item B, Korea and gift menu row 0 yield
                            // "co.alnoto.peeper.event_b01_kor".
                            when (selectedGift) {
                                IdolGroup.Exo -> "co.alnoto.peeper.event_b01_kor"
                                IdolGroup.Bts -> "co.alnoto.peeper.event_b02_kor"
                                IdolGroup.Got7 -> "co.alnoto.peeper.event_b03_kor"
                                IdolGroup.Seventeen -> "co.alnoto.peeper.event_b05_kor"
                                else -> "co.alnoto.peeper.event_b01_kor"
                            }
                        }
                    }
                }
            }

    /**
     * Re-runs for every product id the stream emits, so the price follows the current gift and
     * region. Missing SKU details or a missing price become an empty string instead of an error.
     */
    private fun bindPrice(eventKey: Observable<String>, it: InAppBillingManager, cq: ItemChargeFeedsInfoBinding, disposeBag: SubscriptionBag) {
        eventKey.map { productId ->
            it.getSkuDetails(productId)?.price?.get() ?: ""
        }.subscribe { price ->
            cq.chargeFeedsGoodsBuyButton.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // The price goes into a template, and the whole button is bold. The first occurrence
            // of the key string inside that text is then set back to normal weight with a span.
            val priceString = fragment.getString(R.string.ChargeFeeds_Goods_Item_Price_aOS, price)
            val normalKey = fragment.getString(R.string.ChargeFeeds_Goods_Item_Price_Key_aOS)
            val builder = SpannableStringBuilder(priceString)
            val index = priceString.indexOf(normalKey)
            builder.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    index,
                    index + normalKey.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            cq.chargeFeedsGoodsBuyButton.text = builder
        }.addTo(disposeBag)
    }


    /**
     * Holds the one layout id used both by the constructor's super call and by createItemData, so
     * the item and its cell style agree.
     */
    companion object Factory {
        val layoutId: Int = R.layout.item_charge_feeds_info

        /**
         * Creates the cell style the list adapter uses for this item's layout.
         */
        fun createItemData(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(layoutId)
        }
    }
}
