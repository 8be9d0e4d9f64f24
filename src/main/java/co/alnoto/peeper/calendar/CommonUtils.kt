/*
 * Small helpers for ids, localized long-form dates and the current configuration locale.
 */
package co.alnoto.peeper.calendar

import android.content.Context
import android.os.Build

import co.alnoto.peeper.model.DateInfo

import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

object CommonUtils {
    fun generateId(): String {
        // Yields 32 hex characters with the dashes removed.
        return UUID.randomUUID().toString().replace("-", "")
    }

    fun formatDate(item: DateInfo): String {
        val calendar = Calendar.getInstance()
        // monthOfYear is 1-based while Calendar months are 0-based; the current time of day is
        // kept but not shown.
        calendar.set(item.year, item.monthOfYear - 1, item.dayOfMonth)

        // LONG style in the default locale.
        return DateFormat.getDateInstance(DateFormat.LONG).format(calendar.time)
    }

    fun formatDate(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        return formatDate(DateInfo(year, monthOfYear, dayOfMonth))
    }

    fun getLocale(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]!!
        } else {
            context.resources.configuration.locale
        }
    }
}
