/*
 * Middle JSON layer whose payload key Gson maps into NotificationPayload.
 */
package co.alnoto.peeper.http.request.fcm

import com.google.gson.annotations.SerializedName

class NotificationBody {
    @SerializedName(value = "payload") val payload: NotificationPayload? = null
}
