/*
 * Reports a completed in-app purchase to the server with a POST, copying the purchase fields one
 * to one into the body. The token is null, and the response goes through the common processing
 * only.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.billing.OwnedPurchase
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SendIAPRequest(private val paymentInfo: OwnedPurchase): PeepCommonRequest<CommonPeepResponse>() {
    override val method: HTTPMethod
        get() = HTTPMethod.post
    override val url: String
        get() = "/api/peep/shop/iap"
    override val uniqueToken: String?
        get() = null
    override val params: Any?
        get() {
            // Keys mix camelCase and snake_case and are sent as written. price_amount_micros is
            // the price in millionths of the currency unit, so 1.99 is 1990000.
            val parameters = hashMapOf(
                    "productId" to paymentInfo.productId,
                    "price_amount_micros" to paymentInfo.priceAmountMicros,
                    "price_currency_code" to paymentInfo.priceCurrencyCode,
                    "orderId" to paymentInfo.orderId,
                    "packageName" to paymentInfo.packageName,
                    "developerPayload" to paymentInfo.developerPayload,
                    "purchaseToken" to paymentInfo.purchaseToken
            )
            return parameters
        }
    override val responseType: Type
        get() {
            return object : TypeToken<APIResponse<CommonPeepResponse>>() {
            }.type
        }

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
