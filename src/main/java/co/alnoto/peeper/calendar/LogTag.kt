package co.alnoto.peeper.calendar

/**
 * The areas that log lines are labelled with.
 */
enum class LogTag {
    PhotoViewer,
    PushNotification,
    SendBirdManager
}
