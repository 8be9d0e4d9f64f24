/*
 * Holds the fixed strings used to talk to the com.android.vending billing service: the bind action
 * and package, the Bundle keys of its requests and replies, the item type and the product ids to
 * query. InAppBillingManager and SkuDetailsRequest read them through the accessor instance. Each
 * accessor method forwards to the object's getter of the same name. A new value therefore needs a
 * private field and a getter, plus a forwarding method when callers go through the accessor.
 */
package co.alnoto.peeper.billing

object BillingKeys {

    val accessor = BillingKeysAccessor()

    class BillingKeysAccessor {
        fun getBindAction() = BillingKeys.getBindAction()
        fun getVendingPackage() = BillingKeys.getVendingPackage()
        fun getBuyIntentKey() = BillingKeys.getBuyIntentKey()
        fun getItemType() = BillingKeys.getItemType()
        fun getResponseCodeKey() = BillingKeys.getResponseCodeKey()
        fun getPurchaseDataKey() = BillingKeys.getPurchaseDataKey()
        fun getSignatureKey() = BillingKeys.getSignatureKey()
        fun getPurchaseDataListKey() = BillingKeys.getPurchaseDataListKey()
        fun getSignatureListKey() = BillingKeys.getSignatureListKey()
        fun getItemIdListKey() = BillingKeys.getItemIdListKey()
        fun getDetailsListKey() = BillingKeys.getDetailsListKey()
        fun getProductIds() = BillingKeys.getProductIds()
    }

    /**
     * Intent action that InAppBillingManager binds to; it is paired with vendingPackage so the
     * bind intent names an explicit package.
     */
    private val bindAction = "com.android.vending.billing.InAppBillingService.BIND"
    private val vendingPackage = "com.android.vending"
    private val buyIntentKey = "BUY_INTENT"
    /**
     * Item type passed to getSkuDetails and used as launchPurchaseFlow's default purchase type.
     */
    private val itemType = "inapp"
    /**
     * Key of the int reply code in each reply Bundle and in the purchase result Intent; 0 means
     * OK.
     */
    private val responseCodeKey = "RESPONSE_CODE"
    private val purchaseDataKey = "INAPP_PURCHASE_DATA"
    private val signatureKey = "INAPP_DATA_SIGNATURE"
    private val purchaseItemListKey = "INAPP_PURCHASE_ITEM_LIST"
    private val purchaseDataListKey = "INAPP_PURCHASE_DATA_LIST"
    private val signatureListKey = "INAPP_DATA_SIGNATURE_LIST"
    private val continuationTokenKey = "INAPP_CONTINUATION_TOKEN"
    private val purchasedTestSku = "android.test.purchased"
    private val canceledTestSku = "android.test.canceled"
    private val refundedTestSku = "android.test.refunded"
    private val itemUnavailableTestSku = "android.test.item_unavailable"
    private val keyAlgorithm = "RSA"
    private val signatureAlgorithm = "SHA1withRSA"

    fun getBindAction() = bindAction
    fun getVendingPackage() = vendingPackage
    fun getBuyIntentKey() = buyIntentKey
    fun getItemType() = itemType
    fun getResponseCodeKey() = responseCodeKey
    fun getPurchaseDataKey() = purchaseDataKey
    fun getSignatureKey() = signatureKey
    fun getPurchaseDataListKey() = purchaseDataListKey
    fun getSignatureListKey() = signatureListKey

    private val itemIdListKey = "ITEM_ID_LIST"
    private val detailsListKey = "DETAILS_LIST"

    fun getItemIdListKey() = itemIdListKey
    fun getDetailsListKey() = detailsListKey

    /**
     * The 19 ids in three groups are sent together as one item id list in a single getSkuDetails
     * query. getProductIds hands out this same mutable list, so changes made by callers affect
     * later queries.
     */
    private val productIds = arrayListOf(
            "co.alnoto.peeper.feeds01",
            "co.alnoto.peeper.feeds02",
            "co.alnoto.peeper.feeds03",

            "co.alnoto.peeper.event_a01_kor",
            "co.alnoto.peeper.event_a02_kor",
            "co.alnoto.peeper.event_a03_kor",
            "co.alnoto.peeper.event_a05_kor",
            "co.alnoto.peeper.event_b01_kor",
            "co.alnoto.peeper.event_b02_kor",
            "co.alnoto.peeper.event_b03_kor",
            "co.alnoto.peeper.event_b05_kor",

            "co.alnoto.peeper.event_a01_wld",
            "co.alnoto.peeper.event_a02_wld",
            "co.alnoto.peeper.event_a03_wld",
            "co.alnoto.peeper.event_a05_wld",
            "co.alnoto.peeper.event_b01_wld",
            "co.alnoto.peeper.event_b02_wld",
            "co.alnoto.peeper.event_b03_wld",
            "co.alnoto.peeper.event_b05_wld"
    )

    fun getProductIds() = productIds
}
