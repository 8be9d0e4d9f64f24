/*
 * Shop event reply that adds the event package image, whether the event is running now, and its
 * purchasable item.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class EventIAPResponse : CommonPeepResponse() {
    @SerializedName("imageInfo")
    val imageInfo: JsonEventPackage? = null
    @SerializedName("isNowOn")
    val isNowOn: Boolean? = null
    @SerializedName("purchasable")
    val purchasable: JsonPurchasable? = null
}
