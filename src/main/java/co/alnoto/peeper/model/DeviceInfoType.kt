/*
 * Device and app fields that toJSON serializes; DeviceInfo implements them as mutable properties.
 */
package co.alnoto.peeper.model

interface DeviceInfoType {
    var countryCode: String
    var languageCode: String
    var deviceModel: String
    var appName: String
    var appVersion: String
    var appVersionCode: Int
}
