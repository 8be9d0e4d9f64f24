/*
 * Shows a shop list of feed packs and event goods, runs the in-app purchase flow for them, and
 * then reports each purchase to the server. buildItems rebuilds the whole recycler list each time
 * `purchasing` changes. Taps from the list items arrive on actionSubject and are checked against
 * the `purchasable` map. That map, with `purchasing` and `packageImages`, is refilled by
 * subscribeFeedsEvent from one server request. A purchase goes from launchPurchaseFlow to
 * PeepPurchaser.sendPurchase, then is consumed and the shop data is fetched again, while `loading`
 * shows or hides a LoadingDialog throughout.
 */
package co.alnoto.peeper.controller.fragment.chargefeeds

import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.addToDisposables
import co.alnoto.peeper.billing.InAppBillingManager
import co.alnoto.peeper.billing.OwnedPurchase
import co.alnoto.peeper.common.view.LoadingDialog
import co.alnoto.peeper.common.view.ViewEvent
import co.alnoto.peeper.controller.activity.reward.EventPreviewActivity
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.controller.charge.AwardHistoryEmptyItem
import co.alnoto.peeper.controller.charge.ChargeEventItem
import co.alnoto.peeper.controller.charge.ChargeFeedItem
import co.alnoto.peeper.controller.charge.ChargeFeedType
import co.alnoto.peeper.controller.charge.ChargeHeaderItem
import co.alnoto.peeper.controller.charge.EventGoodsItem
import co.alnoto.peeper.controller.charge.GoodsGiftItem
import co.alnoto.peeper.controller.charge.IdolGroup
import co.alnoto.peeper.controller.popup.ShippingPopupDialog
import co.alnoto.peeper.controller.setting.SettingActivity
import co.alnoto.peeper.controller.setting.SettingsTab
import co.alnoto.peeper.databinding.FragmentChargeFeedsBinding
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.EventIAPResponse
import co.alnoto.peeper.model.server.GetFeedsEventRequest
import co.alnoto.peeper.model.server.JsonEventPackageImage
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.SendIAPRequest
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogBuilder
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.formatNumber

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.fragment_charge_feeds.*

class ChargeFeedsFragment : PeepFragment() {
    companion object {
        /**
         * Both values are set as plain fields after construction rather than through arguments;
         * when paymentHelper is null, onActivityCreated sets up no handling for actionSubject, so
         * taps do nothing.
         */
        fun create(emitter: PublishSubject<RewardActivity.Event>, paymentHelper: InAppBillingManager?): ChargeFeedsFragment
        {
            return ChargeFeedsFragment().apply {
                rewardEmitter = emitter
                this.paymentHelper = paymentHelper
            }
        }
    }

    private var paymentHelper: InAppBillingManager? = null
    private var binding:FragmentChargeFeedsBinding? = null
    private var rewardEmitter: PublishSubject<RewardActivity.Event>? = null
    private var progressDialog: LoadingDialog? = null
    // First list belongs to goods A and second to goods B; it stays null until the first server
    // event arrives, so a detail tap before then passes a null list extra.
    private var packageImages: Pair<ArrayList<JsonEventPackageImage>, ArrayList<JsonEventPackageImage>>? = null

    // Shared with every feed and gift item; true shows the LoadingDialog and false dismisses it.
    private val loading = ObservableValue2(false)
    // Filled from the event response's isNowOn; every change makes buildItems emit a fresh list.
    private val purchasing = ObservableValue2(false)
    // Maps product id to whether it may be bought; a missing id counts as false in the tap
    // handler.
    private var purchasable = hashMapOf<String, Boolean>()

    // Built at construction time with peeper, so peeper must already be usable when the fragment
    // is instantiated.
    private val feedsEventSource: EventSource = PeepFeedsEventSource(peeper)
    // List items push purchase and detail taps here; only onActivityCreated subscribes to it.
    private val actionSubject = PublishSubject.create<ShopAction>()

    // Each value of `purchasing` maps to a new list of seven items in a fixed order: header, three
    // feed items, the event item and two gift items. All items share this fragment, paymentHelper,
    // actionSubject and `loading`, and the gift items also get `purchasing`.
    fun buildItems(): Observable<List<PeepListItem>> {
        return purchasing.asObservable().map {

            mutableListOf<PeepListItem>().apply {
                add(ChargeHeaderItem())
                add(ChargeFeedItem(this@ChargeFeedsFragment,
                                   paymentHelper,
                                   actionSubject,
                                   ChargeFeedType.Feeds500,
                                   true,
                                   loading))
                add(ChargeFeedItem(this@ChargeFeedsFragment,
                                   paymentHelper,
                                   actionSubject,
                                   ChargeFeedType.Feeds1500,
                                   false,
                                   loading))
                add(ChargeFeedItem(this@ChargeFeedsFragment,
                                   paymentHelper,
                                   actionSubject,
                                   ChargeFeedType.Feeds3000,
                                   false,
                                   loading))
                add(ChargeEventItem(this@ChargeFeedsFragment))
                add(GoodsGiftItem(this@ChargeFeedsFragment,
                                  paymentHelper,
                                  actionSubject,
                                  EventGoodsItem.EventGoodsItemA(IdolGroup.UnSelected),
                                  false,
                                  purchasing,
                                  loading))
                add(GoodsGiftItem(this@ChargeFeedsFragment,
                                  paymentHelper,
                                  actionSubject,
                                  EventGoodsItem.EventGoodsItemB(IdolGroup.UnSelected),
                                  true,
                                  purchasing,
                                  loading))
            }

        }
    }

    // Each style must be registered with the adapter before items arrive, so bindItems registers
    // these ahead of subscribing to buildItems.
    fun getItemTypes(): List<RxRecyclerCellStyle>
    {
        return listOf(
            ChargeEventItem.newItem(),
            GoodsGiftItem.createItemData(),
            ChargeFeedItem.newItem(),
            ChargeHeaderItem.newItem(),
            AwardHistoryEmptyItem.newItem()
        )
    }

    fun createAdapter(): CellAdapter {
        return CellAdapter.create(recycler, disposeBag)
    }

    // Registration runs before the subscribe so the first emitted list can already be matched to
    // cell styles; emissions are moved to the main thread because the adapter touches views.
    fun bindItems() {
        val adapter = createAdapter()
        getItemTypes().map { adapter.register(it) }
        buildItems().observeOn(AndroidSchedulers.mainThread()).subscribe(adapter.itemsConsumer(true)).addToDisposables(disposeBag)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_charge_feeds, container, false)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // All setup is skipped when onCreateView produced no binding.
        binding?.let {
            bindItems()
            it.recycler.setBackgroundResource(R.color.ChargeFeeds_Gray)
            subscribeFeedsEvent()

            // The dialog is created lazily and reused while it exists; dismissing also drops the
            // reference, so the next true builds a new dialog.
            loading.asObservable()
                   .subscribe {
                       if(it) {
                           if(progressDialog == null) progressDialog = LoadingDialog(context)
                           progressDialog?.show()
                       } else {
                           progressDialog?.dismiss()
                           progressDialog = null
                       }
                   }
                   .addToDisposables(disposeBag)

            paymentHelper?.let {helper ->
                actionSubject.subscribe { action ->
                    if(action is ShopAction.TappedPurchaseItem) {
                        // Before the first server event, `purchasable` is empty, so every tap
                        // lands in showCannotBuyAnymore.
                        if(purchasable[action.productId] ?: false) {
                            loading.set(true)
                            // A null uid is passed as an empty string.
                            helper.launchPurchaseFlow(this, action.productId, peeper.uid ?: "")
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe {
                                      // 0 with purchase info: send it to the server, -1: cancelled
                                      if(it.first == 0 && it.second != null) {
                                          // `loading` stays true here; purchase() clears it only
                                          // after the server answers.
                                          purchase(helper, it.second!!)
                                      } else if(it.first == -1) {
                                          loading.set(false)
                                      } else {
                                          // Any other code, and also 0 arriving without a
                                          // purchase, is treated as a payment failure.
                                          loading.set(false)
                                          showPaymentError()
                                      }
                                  }
                                  .addToDisposables(disposeBag)
                        } else {
                            showCannotBuyAnymore()
                        }
                    } else if(action is ShopAction.TappedGiftDetailShow)
                    {
                        action.goodsType.let {
                            // This when is used as a value without an else, so it compiles only
                            // while these two cases cover every EventGoodsItem subtype.
                            val packages = when(it) {
                                is EventGoodsItem.EventGoodsItemA -> packageImages?.first
                                is EventGoodsItem.EventGoodsItemB -> packageImages?.second
                            }

                            Intent(activity, EventPreviewActivity::class.java).apply {
                                // Assigning flags replaces any earlier ones, and addFlags then ORs
                                // in SINGLE_TOP, so an existing preview screen is brought forward
                                // instead of stacked.
                                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                putParcelableArrayListExtra(EventPreviewActivity.getImageListKey(), packages)
                            }.run {
                                startActivity(this)
                            }
                        }
                    }
                }
                             .addToDisposables(disposeBag)
            }
        }
    }

    // Runs once at activity creation and again after each successful purchase; every call adds
    // another subscription to disposeBag, and each source completes after its single event.
    private fun subscribeFeedsEvent()
    {
        feedsEventSource.getEvents()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // All three fields are replaced at once; setting `purchasing` triggers
                            // a full rebuild of the list.
                            purchasing.set(it.isLoading())
                            packageImages = it.getImagePair()
                            purchasable = it.getFlags()
                        }
                        .addToDisposables(disposeBag)
    }

    // On server success the token is consumed, the result popup shown, `loading` cleared and the
    // shop flags fetched again; on failure only the loading state is cleared, and the purchase is
    // not consumed.
    private fun purchase(helper: InAppBillingManager, info: OwnedPurchase)
    {
        peeper.let { peeper ->
            PeepPurchaser(peeper).sendPurchase(info)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        helper.consumePurchase(info.purchaseToken)
                        showPurchaseResult(info.productId)
                        loading.set(false)
                        subscribeFeedsEvent()
                    }, {
                        // Null or empty error messages show no dialog.
                        it.message?.let { if ( 0 < it.length ) showErrorDialog(it) }
                        loading.set(false)
                    })
                    .addToDisposables(disposeBag)
        }
    }

    private fun showCannotBuyAnymore()
    {
        // The empty string leaves the dialog with no title; subscribing is what shows it.
        ConfirmDialog(peepActivity, "", getString(R.string.ChargeFeeds_Can_Not_Buy_Anymore), DialogButton.Ok)
                .show()
                .subscribe { }
                .addToDisposables(disposeBag)
    }

    private fun showPaymentError()
    {
        ConfirmDialog(peepActivity, "", getString(R.string.ChargeFeeds_Payment_Error), DialogButton.Ok)
                .show()
                .map { 0 }
                .subscribe { }
                .addToDisposables(disposeBag)
    }

    private fun showErrorDialog(message: String)
    {
        // The cast throws if peepActivity is not an AppCompatActivity.
        DialogBuilder(peepActivity as AppCompatActivity)
                .setMessage(message)
                .addPositiveButton(DialogInterface.BUTTON_POSITIVE, getString(DialogButton.Ok.labelRes))
                .show(true)
                .subscribe { }
                .addTo(disposeBag)
    }

    // The three feed ids get a confirmation popup, and every other id gets the shipping popup with
    // a price.
    private fun showPurchaseResult(productId: String)
    {
        when(productId) {
            "co.alnoto.peeper.feeds01",
            "co.alnoto.peeper.feeds02",
            "co.alnoto.peeper.feeds03" -> {
                // The pair fills the two placeholders of the purchased popup text; for example
                // "co.alnoto.peeper.feeds02" gives "300" and formatNumber(1500).
                val feedCounts = when(productId) {
                    "co.alnoto.peeper.feeds01" -> Pair("100", "500")
                    "co.alnoto.peeper.feeds02" -> Pair("300", formatNumber(1500))
                    "co.alnoto.peeper.feeds03" -> Pair("600", formatNumber(3000))
                    else                       -> Pair("", "")
                }
                ConfirmDialog(peepActivity, "", getString(R.string.ChargeFeeds_Purchased_Popup_aOS, feedCounts.first, feedCounts.second), DialogButton.Ok)
                        .show()
                        .subscribe()
                        .addToDisposables(disposeBag)
            }
            else -> {
                // Only the listed event ids map to formatNumber(10000); any other id, for example
                // "co.alnoto.peeper.event_a04_kor" or any b id, falls through to
                // formatNumber(20000).
                val price = when(productId) {
                    "co.alnoto.peeper.event_a01_kor",
                    "co.alnoto.peeper.event_a01_wld",
                    "co.alnoto.peeper.event_a02_kor",
                    "co.alnoto.peeper.event_a02_wld",
                    "co.alnoto.peeper.event_a03_kor",
                    "co.alnoto.peeper.event_a03_wld",
                    "co.alnoto.peeper.event_a05_kor",
                    "co.alnoto.peeper.event_a05_wld" -> formatNumber(10000)
                    else                             -> formatNumber(20000)
                }
                val notice = getString(R.string.ChargeFeeds_Shipping_Alert_Title1_aOS, price)

                ShippingPopupDialog.ShippingPopupBuilder(activity)
                                   .setNotice(notice)
                                   .setTitle(R.string.ChargeFeeds_Shipping_Alert_Title2)
                                   .setDescription(R.string.ChargeFeeds_Shipping_Alert_Description)
                                   .setCenterButton(R.string.ChargeFeeds_Shipping_Alert_Register,
                                                    ViewEvent.ClickEvent)
                                   .events
                                   .subscribe {
                                       // Only the center button's ClickEvent opens settings,
                                       // landing on the Shipping tab through initTypeKey.
                                       if(it == ViewEvent.ClickEvent) {
                                           Intent(activity, SettingActivity::class.java).run {
                                               putExtra(SettingActivity.initTypeKey, SettingsTab.Shipping.value)
                                               activity.startActivity(this)
                                           }
                                       }
                                   }
                                   .addToDisposables(disposeBag)
            }
        }
    }

    // Actions sent by list items on actionSubject: a purchase tap carries the store product id and
    // a detail tap carries which goods item was tapped.
    sealed class ShopAction {
        data class  TappedPurchaseItem(val productId: String): ShopAction()
        data class  TappedGiftDetailShow(val goodsType: EventGoodsItem): ShopAction()
    }

    // Wraps one GetFeedsEventRequest in an Observable. A success whose result data is an
    // EventIAPResponse emits one IapEventResult and completes. A missing result, missing data or
    // data of another type errors with "response Error", and a transport error forwards its
    // errorDescription.
    class PeepFeedsEventSource(val peeper: Peeper): EventSource {
        override fun getEvents(): Observable<ImageStore> {
            return Observable.create(ObservableOnSubscribe<ImageStore> { emitter ->
                ResponseHandler<PeepResponse>(true)
                    .setSuccessHandler {
                        it.result?.data?.let { response ->
                            response as? EventIAPResponse
                        }?.run {
                            emitter.onNext(IapEventResult(this))
                            emitter.onComplete()
                        } ?: emitter.onError(Error("response Error"))
                    }
                    .setErrorHandler { emitter.onError(Error(it.errorDescription)) }
                    .run {
                        peeper.request(GetFeedsEventRequest())
                              .subscribe(this)
                    }
            })
        }
    }


    // Sends the store purchase to the server via SendIAPRequest. A success response that still
    // carries an error.errorMessage becomes an Observable error with that message; otherwise it
    // emits one PurchaseSuccess and completes.
    class PeepPurchaser(val peeper: Peeper) {
        fun sendPurchase(info: OwnedPurchase): Observable<Marker> {
            return Observable.create(ObservableOnSubscribe<Marker> { sub ->
                ResponseHandler<PeepResponse>(true)
                    .setSuccessHandler { response ->
                        response.error?.errorMessage?.let { sub.onError(Error(it)) } ?: run {
                            sub.onNext(PurchaseSuccess())
                            sub.onComplete()
                        }
                    }
                    .setErrorHandler { error -> sub.onError(Error(error.errorDescription)) }
                    .run {
                        peeper.request(SendIAPRequest(info))
                              .subscribe(this)
                    }
            })
        }
    }

    // Adapts EventIAPResponse to ImageStore, replacing null response fields with defaults so
    // callers never see null.
    class IapEventResult(private val response: EventIAPResponse) : ImageStore {
        /**
         * A missing imageInfo, or a missing package list inside it, becomes an empty list, so the
         * pair is never null.
         */
        override fun getImagePair(): Pair<ArrayList<JsonEventPackageImage>, ArrayList<JsonEventPackageImage>> =
            response.imageInfo?.run {
                val packageA = packageA ?: arrayListOf()
                val packageB = packageB ?: arrayListOf()
                Pair(packageA, packageB)
            } ?: Pair(arrayListOf(), arrayListOf()) // 0: package A, 1: package B,

        override fun isLoading(): Boolean
        {
            // A null isNowOn counts as false.
            return response.isNowOn ?: false
        }

        override fun getFlags(): HashMap<String, Boolean>
        {
            // With purchasable present, all 23 ids are set, with feed ids defaulting to true and
            // event ids to false. Without it, only the three feed ids are set to true, and event
            // ids are then absent and read as false by the tap handler.
            return hashMapOf<String, Boolean>().apply {
                response.purchasable?.run {
                    set("co.alnoto.peeper.feeds01", PRODUCT_FEED01 ?: true)
                    set("co.alnoto.peeper.feeds02", PRODUCT_FEED02 ?: true)
                    set("co.alnoto.peeper.feeds03", PRODUCT_FEED03 ?: true)
                    set("co.alnoto.peeper.event_a01_kor", PRODUCT_EVENT_A01_KOR ?: false)
                    set("co.alnoto.peeper.event_a02_kor", PRODUCT_EVENT_A02_KOR ?: false)
                    set("co.alnoto.peeper.event_a03_kor", PRODUCT_EVENT_A03_KOR ?: false)
                    set("co.alnoto.peeper.event_a04_kor", PRODUCT_EVENT_A04_KOR ?: false)
                    set("co.alnoto.peeper.event_a05_kor", PRODUCT_EVENT_A05_KOR ?: false)
                    set("co.alnoto.peeper.event_b01_kor", PRODUCT_EVENT_B01_KOR ?: false)
                    set("co.alnoto.peeper.event_b02_kor", PRODUCT_EVENT_B02_KOR ?: false)
                    set("co.alnoto.peeper.event_b03_kor", PRODUCT_EVENT_B03_KOR ?: false)
                    set("co.alnoto.peeper.event_b04_kor", PRODUCT_EVENT_B04_KOR ?: false)
                    set("co.alnoto.peeper.event_b05_kor", PRODUCT_EVENT_B05_KOR ?: false)
                    set("co.alnoto.peeper.event_a01_wld", PRODUCT_EVENT_A01_WORLD ?: false)
                    set("co.alnoto.peeper.event_a02_wld", PRODUCT_EVENT_A02_WORLD ?: false)
                    set("co.alnoto.peeper.event_a03_wld", PRODUCT_EVENT_A03_WORLD ?: false)
                    set("co.alnoto.peeper.event_a04_wld", PRODUCT_EVENT_A04_WORLD ?: false)
                    set("co.alnoto.peeper.event_a05_wld", PRODUCT_EVENT_A05_WORLD ?: false)
                    set("co.alnoto.peeper.event_b01_wld", PRODUCT_EVENT_B01_WORLD ?: false)
                    set("co.alnoto.peeper.event_b02_wld", PRODUCT_EVENT_B02_WORLD ?: false)
                    set("co.alnoto.peeper.event_b03_wld", PRODUCT_EVENT_B03_WORLD ?: false)
                    set("co.alnoto.peeper.event_b04_wld", PRODUCT_EVENT_B04_WORLD ?: false)
                    set("co.alnoto.peeper.event_b05_wld", PRODUCT_EVENT_B05_WORLD ?: false)
                } ?: run {
                    set("co.alnoto.peeper.feeds01", true)
                    set("co.alnoto.peeper.feeds02", true)
                    set("co.alnoto.peeper.feeds03", true)
                }
            }
        }
    }

    // Carries no data; sendPurchase emits it only to signal success.
    class PurchaseSuccess: Marker
}
