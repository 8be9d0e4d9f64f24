/*
 * Carries the buyer and the amount for one payment and maps them to the JSON key names used in the
 * payment request.
 */
package co.alnoto.peeper.e

import java.util.Date

import org.json.JSONObject

data class PaymentUser(
    private val uid: String, // 유니크 번호 생성 스트링, 뒤에 현재 시각(ms)을 붙여준다.
    private val name: String, //유저 이름
    private val amount: Int, //결제 금액
    private val email: String, //유저 이메일
    private val tel: String, //유저 핸드폰 번호
    private val address: String, //유저 주소
    private val postCode: String //유저 우편번호
) {

    /**
     * Appends the current time in milliseconds to uid, so uid "order_" at 5000 ms gives
     * "order_5000"; each call yields a new value as the clock moves.
     */
    private fun createMerchantUid(): String {
        return uid + Date().time.toString()
    }


    /**
     * Builds a new object on each call; amount goes in as a JSON number and the other fields go in
     * as strings.
     */
    fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("merchant_uid", createMerchantUid())
        jsonObject.put("name", name)
        jsonObject.put("amount", amount)
        jsonObject.put("buyer_email", email)
        jsonObject.put("buyer_tel", tel)
        jsonObject.put("buyer_addr", address)
        jsonObject.put("buyer_postcode", postCode)
        val test = JSONObject()
        test.put("A1", 123)
        test.put("B1", "Hello")
        return jsonObject
    }

    override fun toString(): String {
        return "IAMPortUser(uid=$uid, name=$name, amount=$amount, email=$email, tel=$tel, address=$address, postCode=$postCode)"
    }

}
