/*
 * Gson target for one DETAILS_LIST entry in a getSkuDetails reply; each field stays null when the
 * JSON lacks its key.
 */
package co.alnoto.peeper.billing

import com.google.gson.annotations.SerializedName

class SkuDetails {
    @SerializedName("productId") var productId: String? = null
        private set
    @SerializedName("type") var type: String? = null
        private set
    @SerializedName("price") var price: String? = null
        private set
    /**
     * Price in millionths of the currency unit; for example, 1.99 becomes 1990000.
     */
    @SerializedName("price_amount_micros") var priceAmountMicros: Long? = null
        private set
    @SerializedName("price_currency_code") var priceCurrencyCode: String? = null
        private set
    @SerializedName("title") var title: String? = null
        private set
    @SerializedName("description") var description: String? = null
        private set
}
