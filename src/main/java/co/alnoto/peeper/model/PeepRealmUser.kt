/*
 * Stores a user keyed by id, optionally linked to its last chat room.
 */
package co.alnoto.peeper.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PeepRealmUser : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var lastChatRoom: PeepRealmChatRoom? = null
}
