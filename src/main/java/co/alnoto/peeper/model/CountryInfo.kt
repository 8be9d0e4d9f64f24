/*
 * Builds a list of countries from libphonenumber's supported regions, named in the device's
 * default language and sorted by name. Each entry carries its calling code and uppercased region
 * code, and lookups match on that region code.
 */
package co.alnoto.peeper.model

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class CountryInfo {
    var countries : ArrayList<Country>

    init {
        countries = ArrayList()
        val localeCodeIds = ArrayList<String>()

        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        val region = phoneUtil.supportedRegions
        for (regionName in region) {
            val areaCode = phoneUtil.getCountryCodeForRegion(regionName)

            val lang = Locale.getDefault().language

            val obj = Locale(lang, regionName)
            var CountryName = obj.displayCountry

            // For region FR under an English default locale this gives FRANCE_33, whose hashCode
            // becomes both the entry's localeIdentifier and its deduplication key.
            val localeCodeId = "${CountryName.toUpperCase()}_${areaCode}"

            // Regions with calling code 850 are skipped before being recorded.
            if (areaCode == 850) continue

            // A region whose display name and calling code repeat an earlier one is not added
            // again.
            if (localeCodeIds.indexOf(localeCodeId.hashCode().toString()) == -1) {
                val countryObj = Country(localeCodeId.hashCode(), areaCode, CountryName, regionName.toUpperCase())
                countries.add(countryObj)
            }

            localeCodeIds.add(localeCodeId.hashCode().toString())
        }

        // String.compareTo is case-sensitive and orders by character code, not by locale
        // collation.
        countries.sortWith(
                Comparator<Country> { country, country2
                    -> country.countryName.compareTo(country2.countryName)
                }
        )
    }

    fun current() : Country? {
        // Returns null if the default locale has no country or that country is not in the list.
        return from(Locale.getDefault().country)
    }

    fun from(regionCode: String) : Country? {
        // Input is uppercased, so fr and FR both match; returns null when no entry has that code.
        return countries.find { it.regionCode == regionCode.toUpperCase() }
    }

    companion object {
        /**
         * Built when CountryInfo is first initialized, so the region scan runs once for this
         * shared instance.
         */
        val shared = CountryInfo()
    }
}
