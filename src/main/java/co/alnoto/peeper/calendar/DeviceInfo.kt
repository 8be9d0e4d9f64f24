package co.alnoto.peeper.calendar

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import org.json.JSONException
import org.json.JSONObject

class DeviceInfo {
    companion object {
        /**
         * Builds a JSON object with country, language, OS, app version, device model and app name.
         */
        fun createDeviceInfo2(context: Context): JSONObject {
            val deviceInfo = JSONObject()
            try {
                val locale = context.resources.configuration.locale
                val countryCode = locale.country.toLowerCase()
                deviceInfo.put("cc", countryCode) // ISO country code(2 chars lower case)
                val languageCode = locale.language.toLowerCase()
                deviceInfo.put("lc", languageCode) // Language code(2 chars lower case)
                deviceInfo.put("os", "android")
                // The version is fixed here rather than read from the package, so it must be
                // changed by hand.
                val appVersion = "0.9.112".toLowerCase()
                deviceInfo.put("av", appVersion)
                val deviceModel = Build.MODEL.toLowerCase()
                deviceInfo.put("device_model", deviceModel)
                val url = "co.example.peeper"
                // This replaces every occurrence of "co.", so co.example.peeper becomes
                // example.peeper.
                val app_name = url.replace("co.","")
                // Only example.partner is shortened to partner. Any other name is sent after
                // stripping.
                if(app_name.equals("example.partner")) {
                    deviceInfo.put("app_name", "partner")
                } else {
                    deviceInfo.put("app_name", app_name)
                }
            } catch (e: JSONException) {
                Logger.error("DeviceUtils createDeviceInfo() error - " + e.message)
            }

            return deviceInfo
        }


        /**
         * Get the SIM country ISO code, or the locale's lower-case country code when the SIM has none.
         */
        fun getSimCountryCode(context: Context): String? {
            val telManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            var countryCode = telManager.simCountryIso
            // simCountryIso may be empty without a usable SIM. The locale country is then used,
            // lower-cased.
            if (countryCode == null || countryCode == "") {
                countryCode = context.resources.configuration.locale.country.toLowerCase()
            }

            return countryCode
        }

        /**
         * Get the phone number of line 1.
         */
        fun getPhoneNumber(context: Context): String? {
            val telManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // This is null when the number is unavailable, so callers must handle null.
            return telManager.line1Number
        }

        /**
         * The device's Android id.
         */
        fun getDeviceId(context: Context): String =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }


}
