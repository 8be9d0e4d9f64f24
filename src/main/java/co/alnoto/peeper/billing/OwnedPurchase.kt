/*
 * Combines parsed purchase JSON and its signature with price data looked up from the SKU details
 * cache.
 */
package co.alnoto.peeper.billing

class OwnedPurchase(private val purchaseData: PurchaseData,
                    private val signature: String?,
                    val priceAmountMicros: Long,
                    val priceCurrencyCode: String) {

    /**
     * Each nullable PurchaseData field falls back to an empty string or 0, so these properties are
     * never null.
     */
    val orderId: String = purchaseData.orderId ?: ""
    val packageName: String = purchaseData.packageName ?: ""
    val productId: String = purchaseData.productId ?: ""
    private val purchaseTime: Long = purchaseData.purchaseTime ?: 0L
    val purchaseState: Int = purchaseData.purchaseState ?: 0
    val developerPayload: String = purchaseData.developerPayload ?: ""
    val purchaseToken: String = purchaseData.purchaseToken ?: ""
}
