/*
 * Keeps a fixed table of UTC offsets paired with city or region labels as a JSON string, and turns
 * it into a list of UserLocation objects with Gson on each request. Separately, it reports the
 * device's current UTC offset and a fixed fallback offset. All offsets share the "±HHMM" form, for
 * example "-0330" or "+0545", which is also what the "Z" date pattern produces. All members sit on
 * the companion object, so callers use them without an instance, and no call order is required.
 */
package co.alnoto.peeper.calendar

import co.alnoto.peeper.http.model.UserLocation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CityTimeZones {

    /**
     * Named companion object, so callers may write either CityTimeZones.getTimeZones() or
     * CityTimeZones.TimeZoneHelper.getTimeZones().
     */
    companion object TimeZoneHelper {

        /**
         * Each element is an object with a "timezone" key holding a fixed "±HHMM" offset and a
         * "city" key holding a display label; several labels share one offset. Entries run from
         * the most negative offset to the most positive. Offsets are plain text with no
         * daylight-saving rules, so they do not change over the year.
         */
        private var timeZonesJson = "[{\"timezone\":\"-1100\",\"city\":\"International Date Line West\"},{\"timezone\":\"-1100\",\"city\":\"Midway Island\"},{\"timezone\":\"-1100\",\"city\":\"Samoa\"},{\"timezone\":\"-1000\",\"city\":\"Hawaii\"},{\"timezone\":\"-0900\",\"city\":\"Alaska\"},{\"timezone\":\"-0800\",\"city\":\"Pacific Time (US & Canada)\"},{\"timezone\":\"-0800\",\"city\":\"Tijuana\"},{\"timezone\":\"-0700\",\"city\":\"Mountain Time (US & Canada)\"},{\"timezone\":\"-0700\",\"city\":\"Arizona\"},{\"timezone\":\"-0700\",\"city\":\"Chihuahua\"},{\"timezone\":\"-0700\",\"city\":\"Mazatlan\"},{\"timezone\":\"-0600\",\"city\":\"Central Time (US & Canada)\"},{\"timezone\":\"-0600\",\"city\":\"Saskatchewan\"},{\"timezone\":\"-0600\",\"city\":\"Guadalajara\"},{\"timezone\":\"-0600\",\"city\":\"Mexico City\"},{\"timezone\":\"-0600\",\"city\":\"Monterrey\"},{\"timezone\":\"-0600\",\"city\":\"Central America\"},{\"timezone\":\"-0500\",\"city\":\"Eastern Time (US & Canada)\"},{\"timezone\":\"-0500\",\"city\":\"Indiana (East)\"},{\"timezone\":\"-0500\",\"city\":\"Bogota\"},{\"timezone\":\"-0500\",\"city\":\"Lima\"},{\"timezone\":\"-0500\",\"city\":\"Quito\"},{\"timezone\":\"-0400\",\"city\":\"Atlantic Time (Canada)\"},{\"timezone\":\"-0400\",\"city\":\"Caracas\"},{\"timezone\":\"-0400\",\"city\":\"La Paz\"},{\"timezone\":\"-0400\",\"city\":\"Georgetown\"},{\"timezone\":\"-0330\",\"city\":\"Newfoundland\"},{\"timezone\":\"-0300\",\"city\":\"Santiago\"},{\"timezone\":\"-0300\",\"city\":\"Buenos Aires\"},{\"timezone\":\"-0300\",\"city\":\"Greenland\"},{\"timezone\":\"-0200\",\"city\":\"Brasilia\"},{\"timezone\":\"-0200\",\"city\":\"Mid-Atlantic\"},{\"timezone\":\"-0100\",\"city\":\"Azores\"},{\"timezone\":\"-0100\",\"city\":\"Cape Verde Is.\"},{\"timezone\":\"+0000\",\"city\":\"Dublin\"},{\"timezone\":\"+0000\",\"city\":\"Edinburgh\"},{\"timezone\":\"+0000\",\"city\":\"Lisbon\"},{\"timezone\":\"+0000\",\"city\":\"London\"},{\"timezone\":\"+0000\",\"city\":\"Casablanca\"},{\"timezone\":\"+0000\",\"city\":\"Monrovia\"},{\"timezone\":\"+0000\",\"city\":\"UTC\"},{\"timezone\":\"+0100\",\"city\":\"Belgrade\"},{\"timezone\":\"+0100\",\"city\":\"Bratislava\"},{\"timezone\":\"+0100\",\"city\":\"Budapest\"},{\"timezone\":\"+0100\",\"city\":\"Ljubljana\"},{\"timezone\":\"+0100\",\"city\":\"Prague\"},{\"timezone\":\"+0100\",\"city\":\"Sarajevo\"},{\"timezone\":\"+0100\",\"city\":\"Skopje\"},{\"timezone\":\"+0100\",\"city\":\"Warsaw\"},{\"timezone\":\"+0100\",\"city\":\"Zagreb\"},{\"timezone\":\"+0100\",\"city\":\"Brussels\"},{\"timezone\":\"+0100\",\"city\":\"Copenhagen\"},{\"timezone\":\"+0100\",\"city\":\"Madrid\"},{\"timezone\":\"+0100\",\"city\":\"Paris\"},{\"timezone\":\"+0100\",\"city\":\"Berlin\"},{\"timezone\":\"+0100\",\"city\":\"Bern\"},{\"timezone\":\"+0100\",\"city\":\"Rome\"},{\"timezone\":\"+0100\",\"city\":\"Stockholm\"},{\"timezone\":\"+0100\",\"city\":\"Vienna\"},{\"timezone\":\"+0100\",\"city\":\"West Central Africa\"},{\"timezone\":\"+0200\",\"city\":\"Bucharest\"},{\"timezone\":\"+0200\",\"city\":\"Cairo\"},{\"timezone\":\"+0200\",\"city\":\"Helsinki\"},{\"timezone\":\"+0200\",\"city\":\"Kiev\"},{\"timezone\":\"+0200\",\"city\":\"Kyiv\"},{\"timezone\":\"+0200\",\"city\":\"Riga\"},{\"timezone\":\"+0200\",\"city\":\"Sofia\"},{\"timezone\":\"+0200\",\"city\":\"Tallinn\"},{\"timezone\":\"+0200\",\"city\":\"Vilnius\"},{\"timezone\":\"+0200\",\"city\":\"Athens\"},{\"timezone\":\"+0200\",\"city\":\"Istanbul\"},{\"timezone\":\"+0200\",\"city\":\"Jerusalem\"},{\"timezone\":\"+0200\",\"city\":\"Harare\"},{\"timezone\":\"+0200\",\"city\":\"Pretoria\"},{\"timezone\":\"+0300\",\"city\":\"Minsk\"},{\"timezone\":\"+0300\",\"city\":\"Moscow\"},{\"timezone\":\"+0300\",\"city\":\"St. Petersburg\"},{\"timezone\":\"+0300\",\"city\":\"Volgograd\"},{\"timezone\":\"+0300\",\"city\":\"Kuwait\"},{\"timezone\":\"+0300\",\"city\":\"Riyadh\"},{\"timezone\":\"+0300\",\"city\":\"Nairobi\"},{\"timezone\":\"+0300\",\"city\":\"Baghdad\"},{\"timezone\":\"+0330\",\"city\":\"Tehran\"},{\"timezone\":\"+0400\",\"city\":\"Abu Dhabi\"},{\"timezone\":\"+0400\",\"city\":\"Muscat\"},{\"timezone\":\"+0400\",\"city\":\"Baku\"},{\"timezone\":\"+0400\",\"city\":\"Tbilisi\"},{\"timezone\":\"+0400\",\"city\":\"Yerevan\"},{\"timezone\":\"+0430\",\"city\":\"Kabul\"},{\"timezone\":\"+0500\",\"city\":\"Ekaterinburg\"},{\"timezone\":\"+0500\",\"city\":\"Islamabad\"},{\"timezone\":\"+0500\",\"city\":\"Karachi\"},{\"timezone\":\"+0500\",\"city\":\"Tashkent\"},{\"timezone\":\"+0530\",\"city\":\"Chennai\"},{\"timezone\":\"+0530\",\"city\":\"Kolkata\"},{\"timezone\":\"+0530\",\"city\":\"Mumbai\"},{\"timezone\":\"+0530\",\"city\":\"New Delhi\"},{\"timezone\":\"+0530\",\"city\":\"Sri Jayawardenepura\"},{\"timezone\":\"+0545\",\"city\":\"Kathmandu\"},{\"timezone\":\"+0600\",\"city\":\"Astana\"},{\"timezone\":\"+0600\",\"city\":\"Dhaka\"},{\"timezone\":\"+0600\",\"city\":\"Almaty\"},{\"timezone\":\"+0600\",\"city\":\"Novosibirsk\"},{\"timezone\":\"+0600\",\"city\":\"Urumqi\"},{\"timezone\":\"+0630\",\"city\":\"Rangoon\"},{\"timezone\":\"+0700\",\"city\":\"Bangkok\"},{\"timezone\":\"+0700\",\"city\":\"Hanoi\"},{\"timezone\":\"+0700\",\"city\":\"Jakarta\"},{\"timezone\":\"+0700\",\"city\":\"Krasnoyarsk\"},{\"timezone\":\"+0800\",\"city\":\"Beijing\"},{\"timezone\":\"+0800\",\"city\":\"Chongqing\"},{\"timezone\":\"+0800\",\"city\":\"Hong Kong\"},{\"timezone\":\"+0800\",\"city\":\"Kuala Lumpur\"},{\"timezone\":\"+0800\",\"city\":\"Singapore\"},{\"timezone\":\"+0800\",\"city\":\"Taipei\"},{\"timezone\":\"+0800\",\"city\":\"Perth\"},{\"timezone\":\"+0800\",\"city\":\"Irkutsk\"},{\"timezone\":\"+0800\",\"city\":\"Ulaan Bataar\"},{\"timezone\":\"+0900\",\"city\":\"Seoul\"},{\"timezone\":\"+0900\",\"city\":\"Osaka\"},{\"timezone\":\"+0900\",\"city\":\"Sapporo\"},{\"timezone\":\"+0900\",\"city\":\"Tokyo\"},{\"timezone\":\"+0900\",\"city\":\"Yakutsk\"},{\"timezone\":\"+0930\",\"city\":\"Darwin\"},{\"timezone\":\"+1000\",\"city\":\"Brisbane\"},{\"timezone\":\"+1000\",\"city\":\"Vladivostok\"},{\"timezone\":\"+1000\",\"city\":\"Guam\"},{\"timezone\":\"+1000\",\"city\":\"Port Moresby\"},{\"timezone\":\"+1000\",\"city\":\"Solmon Is.\"},{\"timezone\":\"+1030\",\"city\":\"Adelaide\"},{\"timezone\":\"+1100\",\"city\":\"Canberra\"},{\"timezone\":\"+1100\",\"city\":\"Melbourne\"},{\"timezone\":\"+1100\",\"city\":\"Sydney\"},{\"timezone\":\"+1100\",\"city\":\"Hobart\"},{\"timezone\":\"+1100\",\"city\":\"Magadan\"},{\"timezone\":\"+1100\",\"city\":\"New Caledonia\"},{\"timezone\":\"+1200\",\"city\":\"Kamchatka\"},{\"timezone\":\"+1200\",\"city\":\"Marshell Is.\"},{\"timezone\":\"+1300\",\"city\":\"Fiji\"},{\"timezone\":\"+1300\",\"city\":\"Auckland\"},{\"timezone\":\"+1300\",\"city\":\"Wellington\"},{\"timezone\":\"+1300\",\"city\":\"Nuku'alofa\"}]"

        /**
         * Gives the raw JSON table that getTimeZones parses.
         */
        fun getJson(): String {
            return timeZonesJson
        }

        /**
         * Builds a new list from the JSON on every call, so a caller may modify the returned list
         * without affecting later calls.
         */
        fun getTimeZones(): ArrayList<UserLocation> {
            // The anonymous TypeToken subclass keeps the full generic type
            // ArrayList<UserLocation>; passing ArrayList::class alone would lose the element type,
            // and Gson would then produce maps instead of UserLocation objects.
            val type = object : TypeToken<ArrayList<UserLocation>>() {}.type
            // Gson fills each UserLocation field whose name, or serialized name, matches the key
            // "timezone" or "city"; keys with no matching field are ignored, and fields with no
            // matching key keep their defaults.
            val timeZones = Gson().fromJson<ArrayList<UserLocation>>(getJson(), type)
            return timeZones
        }

        /**
         * Returns the device's offset from UTC at the moment of the call, in the same "±HHMM" text
         * as the table, so it follows daylight-saving changes in the device zone.
         */
        fun getUtcOffset(): String {
            // Only the current instant is taken from this calendar; a Date carries no zone of its
            // own.
            val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()) // getting GMT timezone
            // A new SimpleDateFormat uses the JVM's default time zone, and the "Z" pattern writes
            // that zone's RFC 822 offset for the given instant. For example, on a device set to
            // UTC+5:30 the result is "+0530", and on one set to UTC-3 it is "-0300".
            val localtime = SimpleDateFormat("Z", Locale.getDefault()).format(cal.time)
            // String.format reads the offset text as a format pattern; since "±HHMM" contains no %
            // sign, the text comes back unchanged and the Date argument is unused.
            return localtime.format(Date())
        }

        /**
         * Gives a constant offset in the same "±HHMM" form as the table entries; it does not
         * depend on the device's zone or the date.
         */
        fun getDefaultOffset(): String {
            return "+0900"
        }

    }

}
