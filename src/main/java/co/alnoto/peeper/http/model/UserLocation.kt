/*
 * Gson-mapped holder for a user's timezone and city, open for subclassing.
 */
package co.alnoto.peeper.http.model

import com.google.gson.annotations.SerializedName

open class UserLocation {
    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("city")
    val city: String? = null
}
