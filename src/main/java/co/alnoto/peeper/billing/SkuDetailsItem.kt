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

    init {
        setIfNotNull(productId, skuDetails.productId)
        setIfNotNull(type, skuDetails.type)
        setIfNotNull(price, skuDetails.price)
        setIfNotNull(priceAmountMicros, skuDetails.priceAmountMicros)
        setIfNotNull(priceCurrencyCode, skuDetails.priceCurrencyCode)
        setIfNotNull(title, skuDetails.title)
        setIfNotNull(description, skuDetails.description)
    }
}
