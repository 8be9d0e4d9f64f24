/*
 * Builds a DeviceInfo from the locale given by CommonUtils and the device model. The app name and
 * version are fixed in code rather than read from the installed package.
 */
package co.alnoto.peeper.model

import android.content.Context
import co.alnoto.peeper.calendar.CommonUtils

class DeviceInfo(
    override var countryCode: String,
    override var languageCode: String,
    override var deviceModel: String,
    override var appName: String,
    override var appVersion: String,
    override var appVersionCode: Int
): DeviceInfoType {
    companion object {

        fun createFromDevice(context: Context): DeviceInfo {
            val lc = CommonUtils.getLocale(context = context)
            val cc = lc.country.toLowerCase()
            // The country is lowercased and appended after the language, so a US English locale
            // gives countryCode us and languageCode en-us.
            val lcv = "${lc.language.toLowerCase()}-${cc}"
            val deviceModel = android.os.Build.MODEL
            val appName = "co.alnoto.peeper"
            val appVersion = "0.9.112"
            val appVersionCode = 136
            return DeviceInfo(
                    countryCode = cc,
                    languageCode = lcv,
                    deviceModel = deviceModel,
                    appName = appName,
                    appVersion = appVersion,
                    appVersionCode = appVersionCode
            )
        }
    }
}
