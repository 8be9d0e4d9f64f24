/*
 * Collects Realm write steps and runs them, in the order added, inside one transaction on the
 * Realm handed over by Peeper.queryRealm, blocking the caller until that work ends.
 */
package co.alnoto.peeper.ui2

import android.os.ConditionVariable
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.Peeper
import io.realm.Realm

class RealmBatch {
    val runners = arrayListOf<(Realm) -> Unit>()

    fun addRunner(runner: (Realm) ->Unit) : RealmBatch {
        runners.add(runner)
        return this
    }

    fun execute(peeper: Peeper) {
        // With no runners, nothing is queried and the call returns at once.
        if (runners.size > 0) {
            // Blocks the caller until the transaction has finished
            val done = ConditionVariable()
            peeper.queryRealm { realm: PeepRealmQueryBuilder ->
                val realm = realm.realm
                realm.beginTransaction()
                try {
                    for(runner in runners) {
                        runner(realm)
                    }
                    realm.commitTransaction()
                } catch (e: Exception) {
                    // A failing runner rolls back the writes of every runner, then the error is
                    // rethrown; finally still opens the condition so the caller is released.
                    realm.cancelTransaction()
                    e.printStackTrace()
                    throw e
                } finally {
                    done.open()
                }
            }.subscribe()

            done.block()
        }
    }
}
