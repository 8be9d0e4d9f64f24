/*
 * Sends a profile update as a POST whose params carry every profile field, including old and new
 * password, under the server's key names. The request can be filled field by field or copied from
 * a ProfileUpdateRequest. Fields left unset stay null.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.http.request.profile.ProfileUpdateRequest
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class ModifyProfileRequest(
    var un: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    private var statusMessage: String? = null,
    var birthYear: Int? = null,
    var birthMonth: Int? = null,
    var birthDay: Int? = null,
    var email: String? = null,
    var gender: Int? = null,
    var timezone: String? = null,
    var city: String? = null,
    private var oldPassword: String? = null,
    private var newPassword: String? = null
): PeepCommonRequest<CommonPeepResponse>() {

    /**
     * Copies a ProfileUpdateRequest field by field; its userName becomes un, msg becomes
     * statusMessage and password becomes newPassword, while oldPassword keeps its name.
     */
    constructor(
        data: ProfileUpdateRequest
    ): this(
        un = data.userName,
        firstName = data.firstName,
        lastName = data.lastName,
        statusMessage = data.msg,
        birthYear = data.birthYear,
        birthMonth = data.birthMonth,
        birthDay = data.birthDay,
        email = data.email,
        gender = data.gender,
        timezone = data.timezone,
        city = data.city,
        oldPassword = data.oldPassword,
        newPassword = data.password
    )

    override val responseType: java.lang.reflect.Type get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override val method: HTTPMethod get() = HTTPMethod.post
    override val url: String get() = "/api/peep/user/profile"
    override val uniqueToken: String get() = "ModifyProfileRequest"

    /**
     * Built anew on each read, so later changes to the var fields show up in the next send; null
     * values stay in the map as keys, and how they reach the server depends on the sender's
     * serializer.
     */
    override val params: Any
        get() = mapOf(
            "un" to un,
            "first_name" to firstName,
            "last_name" to lastName,
            "msg" to statusMessage,
            "birth_year" to birthYear,
            "birth_month" to birthMonth,
            "birth_day" to birthDay,
            "email" to email,
            "gender" to gender,
            "timezone" to timezone,
            "city" to city,
            "password" to newPassword,
            "oldPassword" to oldPassword
        )

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
