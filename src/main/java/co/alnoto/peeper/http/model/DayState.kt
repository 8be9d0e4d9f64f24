/*
 * Lists five day phases, including Unknown, with no integer codes or lookup.
 */
package co.alnoto.peeper.http.model

/**
 * Day State
 */
enum class DayState {
    Unknown,
    Sunrise,
    Day,
    Sunset,
    Night
}
