/*
 * Gson target for one purchase JSON string from a buy result or a getPurchases reply; each
 * SerializedName matches a JSON key.
 */
package co.alnoto.peeper.billing

import com.google.gson.annotations.SerializedName

class PurchaseData {
    @SerializedName("orderId") var orderId: String? = null
        /**
         * The setters are private, but Gson writes the backing fields by reflection, so parsing
         * still fills them; keys missing from the JSON stay null.
         */
        private set
    @SerializedName("packageName") var packageName: String? = null
        private set
    @SerializedName("productId") var productId: String? = null
        private set
    @SerializedName("purchaseTime") var purchaseTime: Long? = null
        private set
    @SerializedName("purchaseState") var purchaseState: Int? = null
        private set
    @SerializedName("developerPayload") var developerPayload: String? = null
        private set
    @SerializedName("purchaseToken") var purchaseToken: String? = null
        private set
}
