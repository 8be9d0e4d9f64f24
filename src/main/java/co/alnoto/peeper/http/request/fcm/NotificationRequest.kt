/*
 * Gson body pairing a push token with a platform, stored as the enum's integer code so only the
 * number is serialized.
 */
package co.alnoto.peeper.http.request.fcm

import com.google.gson.annotations.SerializedName

class NotificationRequest(
        token: String?,
        tokenType: TokenType
) {
    @SerializedName(value = "token") var token: String? = token
    @SerializedName(value = "tokenType") var tokenType: Int = tokenType.code //1: android, 2: ios

    enum class TokenType(val code: Int) {
        Android(1),
        iOS(2)
    }
}
