/*
 * Gson fills phone and secret from the server JSON, and other code can only read them.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class SendPhoneAuthResponse : PeepResponse {
    @SerializedName("phone")
    var phone: String? = null
        private set

    @SerializedName("secret")
    var secret: String? = null
        private set

}
