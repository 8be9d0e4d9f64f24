/*
 * Outer JSON layer; Gson reads the noti key into NotificationBody.
 */
package co.alnoto.peeper.http.request.fcm

import com.google.gson.annotations.SerializedName

class NotificationEnvelope {
    @SerializedName(value = "noti") val notification: NotificationBody? = null
}
