package co.alnoto.peeper.http.request.fcm

/**
 * Has no fields, so Gson ignores every key inside a payload.
 */
class NotificationPayload
