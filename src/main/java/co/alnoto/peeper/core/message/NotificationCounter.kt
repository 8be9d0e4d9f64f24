package co.alnoto.peeper.core.message

// Next notification id, also used as the request code of its PendingIntent
object NotificationCounter {
    /**
     * Held in memory only, so it starts again at 200 in each new process.
     */
    @JvmStatic
    var notificationId: Int = 200
}
