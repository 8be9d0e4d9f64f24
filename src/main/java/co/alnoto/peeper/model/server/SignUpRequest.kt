/*
 * Collects sign-up fields, posts them to the user endpoint with the v=2 query and passes the
 * common response to its processResult against the Peep. The fields are mutable so callers can
 * fill them before sending, and the two setters update phone with country code and time zone with
 * city as pairs. Unlike the shipping request, a null field goes into the params map as null rather
 * than an empty string.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.calendar.CityTimeZones
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SignUpRequest(
    var fn: String? = null,
    var ln: String? = null,
    var un: String? = null,
    var pw: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var countryCode: String? = null,
    var timezone: String? = CityTimeZones.getDefaultOffset(),
    var secret: String? = null,
    var city: String? = null
) : PeepCommonRequest<CommonPeepResponse>() {

    override val responseType: Type get() = object: TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override val method: HTTPMethod get() = HTTPMethod.post

    override val url: String get() = "/api/peep/user?v=2"

    override val uniqueToken: String get() = "SignUpRequest"

    /**
     * Only the phoneNumber property of the PhoneNumberConvertible is kept, and the caller passes
     * the country code separately.
     */
    fun setPhoneNumber(phone: PhoneNumberConvertible, countryCode: String) {
        this.phone = phone.phoneNumber
        this.countryCode = countryCode
    }

    fun setTimeZone(timezone: String, city: String) {
        this.timezone = timezone
        this.city = city
    }

    /**
     * The map is rebuilt on each access, so values set after construction are included, and keys
     * use the server's short names such as un, pw and cc.
     */
    override val params: Any? get() {
        return mapOf(
            "first_name" to fn,
            "last_name" to ln,
            "un" to un,
            "pw" to pw,
            "email" to email,
            "phone" to phone,
            "cc" to countryCode,
            "timezone" to timezone,
            "secret" to secret,
            "city" to city
        )
    }

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
