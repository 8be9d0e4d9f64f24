/*
 * Pairs each analytics event with the name string reported for it.
 */
package co.alnoto.peeper.core

enum class AnalyticsEvent(val eventName : String) {
    LOGIN("af_login"),
}
