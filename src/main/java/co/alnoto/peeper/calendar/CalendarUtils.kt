/*
 * Calendar extensions for month grids and month distances.
 */
package co.alnoto.peeper.calendar

import java.util.Calendar
import java.util.Calendar.DAY_OF_WEEK
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Moves this calendar to day 1; a Sunday 1st with Monday-start weeks gives (1+7-2)%7 = 6.
 */
fun Calendar.firstWeekdayOffset(): Int {
    set(Calendar.DAY_OF_MONTH, 1)

    return (get(DAY_OF_WEEK) + 7 - firstDayOfWeek) % 7
}

fun Calendar.daysInMonth(): Int {
    return getActualMaximum((Calendar.DAY_OF_MONTH))

}


fun Calendar.weekDayNames(style: Int = Calendar.SHORT, locale: Locale = Locale.getDefault()): List<String> {
    val current = get(DAY_OF_WEEK)
    val front = clone() as Calendar
    // A clone steps back to the week's first day, leaving the receiver unchanged.
    front.add(DAY_OF_WEEK, firstDayOfWeek - current)

    return (0 until 7).mapTo(ArrayList()){
        front.getDisplayName(DAY_OF_WEEK, style, locale).also { front.add(DAY_OF_WEEK, 1) }

    }
}

fun Calendar.monthsBetween(startTime: Long): Int {
    val end = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
    end.time = Date(startTime)
    // Counts calendar months only, ignoring days: Jan 2020 to Mar 2021 is 14.
    val diff: Int = end.get(Calendar.YEAR) * 12 + end.get(Calendar.MONTH) - (this.get(Calendar.YEAR) * 12 + this.get(Calendar.MONTH))
    return Math.abs(diff)

}
