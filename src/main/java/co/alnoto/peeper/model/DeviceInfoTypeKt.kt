/*
 * Serializes any DeviceInfoType to a JSON object with short keys. It adds os and osv, which come
 * from the running device rather than from the object.
 */
@file:JvmName("DeviceInfoTypeKt")

package co.alnoto.peeper.model

import com.google.gson.Gson

fun DeviceInfoType.toJSON(): String {
        val info = mapOf(
                "cc" to this.countryCode,
                "lc" to this.languageCode,
                "os" to "android",
                "osv" to android.os.Build.VERSION.RELEASE,
                "device_model" to this.deviceModel,
                "app_name" to this.appName,
                "av" to this.appVersion,
                "ac" to this.appVersionCode
        )
        // Gson writes appVersionCode as a number and the other values as strings.
        val str = Gson().toJson(info)
        return str
    }
