/*
 * Response carrying the saved shipping address, read from the "address" key.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class ShippingResponse : CommonPeepResponse() {
    @SerializedName("address")
    var address: ShippingData? = null; private set
}
