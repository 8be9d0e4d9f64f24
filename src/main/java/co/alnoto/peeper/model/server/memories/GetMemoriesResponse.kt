/*
 * Stores a memories reply in the local Realm store within one RealmBatch. For each key in
 * memoryKeys that has an entry in memory, it creates or updates the monthly record. It then builds
 * a daily record for each day key that has an item in memoryItem. The slot, if present, is stored,
 * and its limit flag is pushed to the user and to the main tab bar. The two private helpers look
 * up a record by id, create it if it is absent, and fill it from the server model.
 */
package co.alnoto.peeper.model.server.memories

import co.alnoto.peeper.ui2.RealmBatch
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmMemoryDaily
import co.alnoto.peeper.model.PeepRealmMemoryMonthly
import co.alnoto.peeper.model.PeepRealmMemorySlot
import co.alnoto.peeper.model.server.CommonPeepResponse
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.model.MemoryDaily
import co.alnoto.peeper.model.server.model.MemoryMonthly
import co.alnoto.peeper.model.server.model.MemorySlot

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import io.realm.Realm

import java.util.ArrayList
import java.util.HashMap

class GetMemoriesResponse : CommonPeepResponse()
{
    /**
     * Month keys in processing order. A key with no entry in memory is logged and skipped.
     */
    @SerializedName("memoryKeys") var memoryKeys : ArrayList<String>? = null
        private set
    @SerializedName("memory") var memory : HashMap<String,MemoryMonthly>? = null
        private set
    @SerializedName("slot") var slot : MemorySlot? = null
        private set

    val DEBUG_TAG = GetMemoriesResponse::class.java.simpleName

    override fun processResult(peep : Peep)
    {
        super.processResult(peep)
        val batch = RealmBatch();

        val gson = peep.gson

        // If memoryKeys is null, no runner is added, so the slot below is not stored either, even
        // when it is present.
        memoryKeys?.let { monthIds ->
            batch.addRunner { realm ->
                monthIds.map { monthKey ->
                    Logger.debug(DEBUG_TAG, "memoryKey : $monthKey")
                    memory?.get(monthKey)?.let { memoryMonthly ->
                        val monthly = createMemoryMonthly(gson, realm, monthKey, memoryMonthly)
                        realm.copyToRealmOrUpdate(monthly)

                        // create daily
                        val dailyResults : ArrayList<PeepRealmMemoryDaily> = ArrayList()
                        // A day listed in days but missing from memoryItem is skipped. For
                        // example, days [d1, d2] with only d1 in memoryItem produce one daily
                        // record.
                        memoryMonthly.days?.map {
                            val dayKey = it
                            memoryMonthly.memoryItem?.get(dayKey)?.let {
                                dailyResults.add(createMemoryDaily(gson, realm, dayKey, it))
                            }
                        }
                        // Daily records are written only after all of the month's days are built.
                        dailyResults.map { realm.copyToRealmOrUpdate(it) }
                    }
                }

                if(slot != null)
                {
                    val me = realm.createOrUpdateObjectFromJson(PeepRealmMemorySlot::class.java, gson.toJson(slot as PeepResponse))
                    val isFull =  me.isLimited
                    peep.peeper.getUser(me.uid).isMemFull.set(isFull)
                    peep.mainTabBarModel.limited.set(me.isLimited)
                }
            }
        }
        batch.execute(peep.peeper)
    }

    private fun createMemoryMonthly(gson : Gson, realm : Realm, monthId : String, monthly : MemoryMonthly) : PeepRealmMemoryMonthly
    {
        var realmMonthly = realm.where(PeepRealmMemoryMonthly::class.java).equalTo(PeepRealmMemoryMonthly.ID, monthId).findFirst()

        if (realmMonthly == null)
        {
            Logger.debug(DEBUG_TAG, "realmMonthly is null. create realmMonth with id : $monthId")
            // The id is passed as the primary key. This line runs only when no record with that id
            // exists, because Realm rejects a duplicate primary key.
            realmMonthly = realm.createObject(PeepRealmMemoryMonthly::class.java, monthId) as PeepRealmMemoryMonthly
        }

        // Whether the record already existed or was just created, its own apply overwrites it from
        // the server model.
        realmMonthly.apply(gson, realm, monthId, monthly)

        return realmMonthly
    }

    private fun createMemoryDaily(gson : Gson, realm : Realm, dayId : String, daily : MemoryDaily) : PeepRealmMemoryDaily
    {
        var realmDaily = realm.where(PeepRealmMemoryDaily::class.java).equalTo(PeepRealmMemoryDaily.ID, dayId).findFirst()

        if(realmDaily == null)
        {
            Logger.debug(DEBUG_TAG, "realmDaily is null. create realmDaily with id : $dayId")
            // This uses the same create-if-absent rule as the monthly record, keyed by the day id.
            realmDaily = realm.createObject(PeepRealmMemoryDaily::class.java, dayId) as PeepRealmMemoryDaily
        }

        realmDaily.apply(gson, realm, daily)
        return realmDaily
    }
}
