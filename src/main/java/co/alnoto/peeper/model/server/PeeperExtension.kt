/*
 * Test helpers that build numbered sign-up requests, register that many users against the Testcase
 * configuration, and can then have every user load every other user's profile.
 */
package co.alnoto.peeper.model.server

import android.content.Context
import co.alnoto.peeper.calendar.CityTimeZones
import co.alnoto.peeper.callback.assertion.assertEquals
import co.alnoto.peeper.model.PeepConfig
import co.alnoto.peeper.model.Peeper

fun signUpRequestOfIndex(idx: Int, phoneNumberConvertible: PhoneNumberConvertible? = null, countryCode: String? = null): SignUpRequest {
    val request = SignUpRequest("fn", "ln$idx", "user$idx", "123456", "Test$idx@testmail.example", "987654321", "kr")
    request.timezone = CityTimeZones.getUtcOffset()
    if (phoneNumberConvertible != null) {
        // A phone number needs a countryCode too; a null one throws here.
        request.setPhoneNumber(phoneNumberConvertible, countryCode!!)
    }
    return request
}
fun prepareTestUsers(context: Context, num: Int, profileSetup: Boolean = true): ArrayList<Peeper> {
    val peepers = arrayListOf<Peeper>()
    for (idx in 0 until num) {
        val p = Peeper(context, PeepConfig(context, PeepConfig.Setting.Testcase), "Peeper [$idx]")
        peepers.add(p)
        // Blocks until the sign-up finishes, so users are created strictly one after another.
        p.request(signUpRequestOfIndex(idx)).blockingFirst().let {
            assertEquals(it.isSuccess, true, "Failed to create users (prepareTestUsers)")
        }
    }

    // Each user profiles every other user, num*(num-1) calls, so 3 users give 6.
    if (profileSetup) {
        for (pIdx in 0 until num) {
            val peep1 = peepers[pIdx]
            for (iIdx in 0 until num) {
                if (iIdx != pIdx) {
                    peep1.test.profile(peepers[iIdx])
                }
            }
        }
    }

    return peepers
}
