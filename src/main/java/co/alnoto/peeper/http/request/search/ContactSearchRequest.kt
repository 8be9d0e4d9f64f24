/*
 * Gson body for contact lookup sending a country code as cc and phone numbers as phones.
 */
package co.alnoto.peeper.http.request.search

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ContactSearchRequest(
        contryCode: String,
        phoneNumbers: ArrayList<String>
) {
    @SerializedName(value = "cc") var countryCode: String? = contryCode
    @SerializedName(value = "phones") var phoneList: List<String>? = phoneNumbers
}
