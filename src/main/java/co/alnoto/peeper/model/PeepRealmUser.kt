package co.alnoto.peeper.model

import io.realm.RealmObject

open class PeepRealmUser : RealmObject() {
    var id: String = ""
    /**
     * Added by migration step 1, with null for existing users.
     */
    var lastChatRoom: PeepRealmChatRoom? = null
}
