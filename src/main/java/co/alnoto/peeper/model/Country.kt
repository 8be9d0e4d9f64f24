/*
 * Country entry; CountryInfo fills localeIdentifier with a hash of name and calling code.
 */
package co.alnoto.peeper.model

data class Country(
        val localeIdentifier: Int,
        val countryCode: Int,
        val countryName: String,
        val regionCode: String
)
