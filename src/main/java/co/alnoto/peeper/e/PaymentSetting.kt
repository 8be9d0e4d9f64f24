/*
 * Holds one payment request's settings and turns them, through org.json, into the JSON string that
 * PaymentWebViewClient passes to the page script.
 */
package co.alnoto.peeper.e

import org.json.JSONObject

data class PaymentSetting(
    private val pgType: PgProvider,
    private val pgStoreId: String,
    private val payMethod: PayMethod,
    var user: PaymentUser? = null,
    private val redirectUrl : String? = null
) {

    private val appScheme = "peeper"

    /**
     * 아임포트 결제 설정을 위해  JSON으로 바꾸어 주는 함수
     */
    fun toJson(): String {
        val jsonObject = JSONObject()
        jsonObject.put("pg", buildPgCode())
        jsonObject.put("pay_method", payMethod.name)
        // Copies the user's fields in at the top level; toJsonObject runs anew for each key, so
        // merchant_uid is rebuilt on every lookup.
        user?.let { user ->
            user.toJsonObject().keys().forEach { key ->
                jsonObject.put(key, user.toJsonObject()[key])
            }
        }
        jsonObject.put("app_scheme", appScheme)
        redirectUrl?.let {
            jsonObject.put("m_redirect_url", it)
        }
        return jsonObject.toString()
    }

    private fun buildPgCode(): String {
        // An empty store id gives just the provider value, nice → "nice"; otherwise a dot joins
        // them, so nice and "abc" → "nice.abc".
        return if (pgStoreId.isEmpty()) pgType.value else pgType.value + "." + pgStoreId
    }

    override fun toString(): String {
        return "IAMPortSetting(pgType=$pgType, pgStoreId=$pgStoreId, payMethod=$payMethod, user=$user, redirectUrl=$redirectUrl)"
    }

}
