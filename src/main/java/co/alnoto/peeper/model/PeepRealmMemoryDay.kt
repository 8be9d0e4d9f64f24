/*
 * Realm record for one day key and its parsed time in milliseconds.
 */
package co.alnoto.peeper.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Suppress("KDocMissingDocumentation")
open class PeepRealmMemoryDay : RealmObject() {

    @PrimaryKey
    var day: String = ""
    var timeMillis: Long = 0
}
