/*
 * Anything that can supply a phone number as a string.
 */
package co.alnoto.peeper.model.server

interface PhoneNumberConvertible {
    val phoneNumber: String
}
