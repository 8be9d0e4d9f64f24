/*
 * Realm record for one month. Its id is parsed with the month format to set date. apply upserts
 * the server month's meta through Gson JSON. It also links one PeepRealmMemoryDay for each day
 * string not already in days, reusing day records that share a key. It calls Realm write methods,
 * so it must run inside a write transaction.
 */
package co.alnoto.peeper.model

import co.alnoto.peeper.createMonthFormat
import co.alnoto.peeper.model.server.model.MemoryMonthly
import co.alnoto.peeper.parseTime
import com.google.gson.Gson
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Suppress("KDocMissingDocumentation")
open class PeepRealmMemoryMonthly : RealmObject() {

    @PrimaryKey
    var id: String = ""

    var days: RealmList<PeepRealmMemoryDay> = RealmList()

    var meta: PeepRealmMemoryMeta? = null

    var date: Long = 0

    fun apply(gson: Gson, realm: Realm, id: String, month: MemoryMonthly) {

        date = parseTime(id, createMonthFormat())

        month.meta?.let {
            meta = realm.createOrUpdateObjectFromJson(PeepRealmMemoryMeta::class.java, gson.toJson(it))
        }

        // A day already in the list is skipped, so repeated apply calls and duplicate server days
        // add no second link, and the skipped day's timeMillis is not reparsed.
        month.days?.forEach { day ->

            if (days.filter { it.day == day }.isEmpty()) {

                // Reuses the stored day if this key already exists, even if another month links it.
                val realmDay = realm.where(PeepRealmMemoryDay::class.java).equalTo("day", day).findFirst()
                        ?: realm.createObject(PeepRealmMemoryDay::class.java, day)
                realmDay.timeMillis = parseTime(day)
                days.add(realmDay)
            }
        }
    }

    companion object {

        val ID = "id"

        val DATE = "date"
    }
}
