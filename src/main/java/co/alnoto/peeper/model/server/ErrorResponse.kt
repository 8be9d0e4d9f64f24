/*
 * Gson model of the server's error body: a numeric code, a message and a URL, each null when
 * absent.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class ErrorResponse {

    @SerializedName("error_code")
    val errorCode: Int? = null
    @SerializedName("error_msg")
    val errorMessage: String? = null
    @SerializedName("url")
    val errorUrl: String? = null
}
