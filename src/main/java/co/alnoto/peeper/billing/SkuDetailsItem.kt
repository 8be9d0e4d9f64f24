/*
 * Wraps parsed SkuDetails in data-binding ObservableFields so views can bind to price values.
 * InAppBillingManager stores one instance per product id in its cache and reads priceAmountMicros
 * and priceCurrencyCode from it.
 */
package co.alnoto.peeper.billing

import android.databinding.ObservableField
import co.alnoto.peeper.model.server.setIfNotNull

class SkuDetailsItem(private val skuDetails: SkuDetails) {

    private val productId = ObservableField("")
    private val type = ObservableField("")
    val price = ObservableField("")
    val priceAmountMicros = ObservableField(0L)
    val priceCurrencyCode = ObservableField("")
    private val title = ObservableField("")
    private val description = ObservableField("")

    /**
     * Each field starts at an empty string or 0 and is then handed the matching SkuDetails value
     * through setIfNotNull.
     */
    init {
        productId.setIfNotNull(skuDetails.productId)
        type.setIfNotNull(skuDetails.type)
        price.setIfNotNull(skuDetails.price)
        priceAmountMicros.setIfNotNull(skuDetails.priceAmountMicros)
        priceCurrencyCode.setIfNotNull(skuDetails.priceCurrencyCode)
        title.setIfNotNull(skuDetails.title)
        description.setIfNotNull(skuDetails.description)
    }
}
