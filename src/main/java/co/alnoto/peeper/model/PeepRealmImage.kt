/*
 * A Realm record pairing an image id with its unread count.
 */
package co.alnoto.peeper.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PeepRealmImage : RealmObject() {
	@PrimaryKey
	var id: String = ""
	var unreadCount: Long = 0

	companion object {
		val ID = "id"
	}
}
