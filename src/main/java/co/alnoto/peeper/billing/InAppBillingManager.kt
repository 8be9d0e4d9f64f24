/*
 * Binds to the com.android.vending billing service and wraps its calls in RxJava streams.
 * observeConnection starts the bind. When the ServiceConnection receives a binder, it stores the
 * service interface and runs loadSkuDetails, which fills skuDetailsCache and then signals
 * connectionSubject. launchPurchaseFlow and loadOwnedPurchases parse purchase JSON with Gson and
 * attach price data from that cache, so their price fields depend on the details having loaded
 * first. Each service call here checks the nullable service field and, when it is unset, falls
 * back to a default result or a log line.
 */
package co.alnoto.peeper.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.Fragment
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import com.android.vending.billing.IInAppBillingService
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import rx_activity_result2.RxActivityResult

class InAppBillingManager(val context: Context) {

    /**
     * Ordinals double as the service's integer response codes: OK is 0, USER_CANCELED is 1 and
     * ITEM_ALREADY_OWNED is 7. The code compares raw ints against ordinal, so reordering or
     * inserting constants changes which response each int means.
     */
    enum class BillingResponse {
        BILLING_RESPONSE_RESULT_OK,
        BILLING_RESPONSE_RESULT_USER_CANCELED,
        BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE,
        BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
        BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE,
        BILLING_RESPONSE_RESULT_DEVELOPER_ERROR,
        BILLING_RESPONSE_RESULT_ERROR,
        BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED,
        BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED
    }

    /**
     * Billing API version passed with every service call here and in SkuDetailsRequest.
     */
    internal val apiVersion = 3
    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected; while null, every call below
     * takes its fallback path.
     */
    private var service: IInAppBillingService? = null

    fun isConnected() = service != null

    /**
     * Gson Type objects for PurchaseData and SkuDetails, built once and reused for each fromJson
     * call.
     */
    private val purchaseType = PurchaseDataTypeToken().type!!
    private val skuDetailsType = SkuDetailsTypeToken().type!!

    /**
     * Emits true after a SKU details load ends, whether or not the response was OK. A
     * PublishSubject keeps no value, so a subscriber attached after that emission waits for the
     * next one.
     */
    private val connectionSubject = PublishSubject.create<Boolean>()

    /**
     * Starts a bind only when no service is held; an already connected manager triggers no new
     * load, so a new subscriber gets no value from this call.
     */
    fun observeConnection(): Observable<Boolean> {
        if (!isConnected()) bindToService()
        return connectionSubject
    }

    /**
     * setPackage makes the intent explicit, which bindService requires on current Android;
     * BIND_AUTO_CREATE starts the service if it is not running.
     */
    private fun bindToService() {
        context.bindService(
                Intent(BillingKeys.accessor.getBindAction())
                        .setPackage(BillingKeys.accessor.getVendingPackage())
                , serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Unbinds only while a service reference is held.
     */
    fun disconnect() {
        if (service != null) {
            context.unbindService(serviceConnection)
        }
    }

    /**
     * Emits one pair of response code and purchase. Success gives (0, purchase). An activity
     * result other than RESULT_OK gives (-1, null). A non-OK billing response gives (code, null).
     * A missing service or buy intent gives (1, null). uid goes in as the developer payload
     * argument of getBuyIntent.
     */
    fun launchPurchaseFlow(fragment: Fragment, sku: String, uid: String, purchaseType: String = BillingKeys.accessor.getItemType())
            : Observable<out Pair<Int, OwnedPurchase?>> {

        val buyIntentBundle: Bundle? = service?.getBuyIntent(apiVersion, context.packageName, sku, purchaseType, uid)

        val pendingIntent = buyIntentBundle?.getParcelable<PendingIntent?>(BillingKeys.accessor.getBuyIntentKey())

        // A null service, bundle, PendingIntent or IntentSender all end in the
        // Observable.just(Pair(1, null)) after this let.
        return pendingIntent?.intentSender?.let { intentSender ->

            RxActivityResult.on(fragment)
                    .startIntentSender(intentSender, Intent(), 0, 0, 0)
                    .take(1)
                    .map(IntentResultMapper)
                    .distinctUntilChanged()
                    .switchMap { result ->

                        val resultCode = result.first
                        val intent = result.second

                        // Any activity result other than RESULT_OK maps to -1, which lies outside
                        // the response-code ordinals.
                        if (resultCode != Activity.RESULT_OK) {
                            return@switchMap Observable.just(Pair(-1, null))
                        } else {

                            // A missing response extra defaults to 1, the USER_CANCELED ordinal,
                            // so it is reported as a non-OK code.
                            val response =
                                    intent.getIntExtra(BillingKeys.accessor.getResponseCodeKey(), 1)

                            if (response != BillingResponse.BILLING_RESPONSE_RESULT_OK.ordinal) {
                                return@switchMap Observable.just<Pair<Int, OwnedPurchase?>>(Pair(response, null))
                            } else {
                                val purchaseDataJson =
                                        intent.getStringExtra(BillingKeys.accessor.getPurchaseDataKey())
                                val signature =
                                        intent.getStringExtra(BillingKeys.accessor.getSignatureKey())

                                // this is the manager inside this lambda, so this.purchaseType is
                                // the Gson Type field, not the String parameter of the same name.
                                val purchaseData = Gson().fromJson<PurchaseData>(purchaseDataJson, this.purchaseType)
                                val skuDetailsItem: SkuDetailsItem? = skuDetailsCache[purchaseData.productId]
                                // If skuDetailsCache has no entry for the product, the purchase is
                                // still returned, with price 0 and an empty currency code.
                                val priceAmountMocros: Long = skuDetailsItem?.priceAmountMicros?.get() ?: 0
                                val priceCurrencyCode: String = skuDetailsItem?.priceCurrencyCode?.get() ?:""
                                val ownedPurchase = OwnedPurchase(purchaseData, signature, priceAmountMocros, priceCurrencyCode)

                                return@switchMap Observable.just<Pair<Int, OwnedPurchase?>>(Pair<Int, OwnedPurchase?>(BillingResponse.BILLING_RESPONSE_RESULT_OK.ordinal, ownedPurchase))
                            }
                        }
                    }
        } ?: Observable.just(Pair(1, null))
    }

    /**
     * Runs getPurchases on the computation scheduler. It returns an empty list when the service is
     * unset or the response code is not 0.
     */
    fun loadOwnedPurchases(purchaseType: String = "inapp"): Observable<ArrayList<OwnedPurchase>> {

        Logger.info(FeatureFlag.InApp, "loadOwnedPurchases")

        return Observable.just(purchaseType)
                .subscribeOn(Schedulers.computation())
                .map<ArrayList<OwnedPurchase>>(object : Function<String, ArrayList<OwnedPurchase>> {
                    override fun apply(purchaseType: String): ArrayList<OwnedPurchase> {

                        // Stays null when service is unset, which makes response null and skips
                        // the parsing block.
                        var ownedItems: Bundle? = null
                        service?.let { service ->
                            ownedItems = service.getPurchases(apiVersion, context.packageName, purchaseType, null)
                        }

                        val response = ownedItems?.getInt(BillingKeys.accessor.getResponseCodeKey())

                        val list = ArrayList<OwnedPurchase>()

                        if (response == 0) {

                            Logger.info(FeatureFlag.InApp, "loadOwnedPurchases response 0")

                            // Both lists are required on an OK reply; a !! failure throws inside
                            // map and reaches subscribers as onError.
                            val purchaseDataList: ArrayList<String> = ownedItems!!.getStringArrayList(BillingKeys.accessor.getPurchaseDataListKey())!!
                            val signatureList: ArrayList<String> = ownedItems!!.getStringArrayList(BillingKeys.accessor.getSignatureListKey())!!

                            Logger.info(FeatureFlag.InApp, "loadOwnedPurchases purchaseDataList size : " + purchaseDataList.size)

                            // The lists are read in parallel by index: entry i of signatureList
                            // belongs to entry i of purchaseDataList.
                            for (i in purchaseDataList.indices) {

                                val purchaseData: String = purchaseDataList[i]
                                val signature: String = signatureList[i]

                                // this@InAppBillingManager is needed here because this refers to
                                // the anonymous Function.
                                val pData = Gson().fromJson<PurchaseData>(purchaseData, this@InAppBillingManager.purchaseType)
                                val skuDetailsItem: SkuDetailsItem? = skuDetailsCache[pData.productId]

                                // Unlike launchPurchaseFlow, this leaves out purchases whose
                                // product has no cached details.
                                if (skuDetailsItem != null) {

                                    val priceAmountMocros: Long = skuDetailsItem.priceAmountMicros.get()!!
                                    val priceCurrencyCode: String = skuDetailsItem.priceCurrencyCode.get()!!

                                    val ownedPurchase = OwnedPurchase(pData, signature, priceAmountMocros, priceCurrencyCode)
                                    list.add(ownedPurchase)
                                }
                            }
                        }

                        return list
                    }
                })
    }

    private fun loadSkuDetails() {

        // fromArray receives the single ArrayList as its only element, so SkuDetailsRequest runs
        // once, with all product ids in one query, on the computation scheduler.
        service?.let { service ->

            Observable.fromArray(BillingKeys.accessor.getProductIds())
                    .subscribeOn(Schedulers.computation())
                    .map(SkuDetailsRequest(service, this))
                    .subscribe { result ->
                        val response = result.getInt(BillingKeys.accessor.getResponseCodeKey())
                        if (response == BillingResponse.BILLING_RESPONSE_RESULT_OK.ordinal) {
                            val responseList: ArrayList<String> = result.getStringArrayList(BillingKeys.accessor.getDetailsListKey())!!

                            for (thisResponse in responseList) {
                                val rawData: SkuDetails = Gson().fromJson(thisResponse, skuDetailsType)
                                // Entries without a productId are skipped, and a repeated id
                                // overwrites the earlier cache entry.
                                rawData.productId?.let { itemId ->
                                    skuDetailsCache.put(itemId, SkuDetailsItem(rawData))
                                }
                            }

                            Logger.info(FeatureFlag.InApp, "initCheckSkuDetailData responseList " + responseList)

                        } else {
                            Logger.error(FeatureFlag.InApp, "initCheckSkuDetailData Response Fail : [" + response + "]")
                        }

                        // Runs after both the OK and the error branch, so observers learn that the
                        // load ended, not that it succeeded.
                        connectionSubject.onNext(true)
                    }
        } ?: Logger.error(FeatureFlag.InApp, "initCheckSkuDetailData Service Not Connect [IABService is Null]")
    }

    fun consumePurchase(token: String) {
        // Observable.just evaluates its argument immediately, so consumePurchase runs on the
        // calling thread; the schedulers only move the logging step to the main thread.
        service?.let { service ->
            Observable.just(service.consumePurchase(apiVersion, context.packageName, token))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        Logger.info(FeatureFlag.InApp, "consumePurchase response $result || token : $token")
                    }
        } ?: Logger.error(FeatureFlag.InApp, "consumePurchase Fail : Service is not binding")
    }

    /**
     * Keyed by productId, written only by loadSkuDetails, and read by both purchase paths and
     * getSkuDetails.
     */
    private val skuDetailsCache = HashMap<String?, SkuDetailsItem>()
    fun getSkuDetails(productId: String): SkuDetailsItem? {
        return skuDetailsCache[productId]
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.info(FeatureFlag.InApp, "onServiceDisconnected")
            // Clearing service makes isConnected false, so the next observeConnection binds again.
            service = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Logger.info(FeatureFlag.InApp, "onServiceConnected")
            // A null binder leaves service unset and skips the SKU load, so connectionSubject
            // emits nothing.
            service?.let { binder ->
                this@InAppBillingManager.service = IInAppBillingService.Stub.asInterface(binder)
                loadSkuDetails()
            }
        }
    }
}
