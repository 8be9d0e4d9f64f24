/*
 * Wraps a millisecond count in a java.util.Date created once at construction.
 */
package co.alnoto.peeper.model.cache

import java.util.Date

class TimeStamp (millis: Long) {
    val date = Date(millis)
}
