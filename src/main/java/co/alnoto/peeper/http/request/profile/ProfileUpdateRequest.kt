/*
 * Gson body for profile changes; every field is optional, and null ones are dropped under Gson's
 * default settings, so only set fields are sent.
 */
package co.alnoto.peeper.http.request.profile

import com.google.gson.annotations.SerializedName

class ProfileUpdateRequest {
    @SerializedName(value = "first_name") var firstName: String? = null
    @SerializedName(value = "last_name") var lastName: String? = null
    /**
     * userName is sent under the short key un.
     */
    @SerializedName(value = "un") var userName: String? = null
    /**
     * Without an annotation Gson uses the property name nickname as the key.
     */
    var nickname: String? = null
    @SerializedName(value = "email") var email: String? = null
    @SerializedName(value = "city") var city: String? = null
    @SerializedName(value = "timezone") var timezone: String? = null
    @SerializedName(value = "msg") var msg: String? = null
    @SerializedName(value = "gender") var gender: Int? = null
    @SerializedName(value = "birth_day") var birthDay: Int? = null
    @SerializedName(value = "birth_month") var birthMonth: Int? = null
    @SerializedName(value = "birth_year") var birthYear: Int? = null
    @SerializedName(value = "oldPassword") var oldPassword: String? = null
    @SerializedName(value = "password") var password: String? = null
}
