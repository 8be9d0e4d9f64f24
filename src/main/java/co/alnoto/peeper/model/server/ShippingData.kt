package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

/**
 * A shipping address as the address endpoints carry it. The server joins country code and number
 * in "phone" ("82 1234"); the screen keeps them apart in countryCode and phone.
 */
class ShippingData {
    @SerializedName("full_name")
    var fullName: String? = null
    @SerializedName("address_1")
    var address1: String? = null
    @SerializedName("address_2")
    var address2: String? = null
    @SerializedName("state")
    var state: String? = null
    @SerializedName("city")
    var city: String? = null
    @SerializedName("zip_code")
    var zipCode: String? = null
    @SerializedName("country")
    var country: String? = null
    @SerializedName("phone")
    var phone: String? = null
    @SerializedName("phone2")
    var phone2: String? = null
    var countryCode: String? = null
}
