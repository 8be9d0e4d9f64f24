/*
 * A Realm-persisted chat message that ties a room and a sender to timestamped text, plus two style
 * flags.
 */
package co.alnoto.peeper.model

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.Index

import java.text.DateFormat
import java.util.Date

open class PeepRealmChat : RealmObject() {
	var id: Long? = null
	@Index
	var localId: String? = null

	open var room: PeepRealmChatRoom? = null

	open var sender: PeepRealmUser? = null
	/**
	 * -1 means unset; formatting it gives a time just before the epoch.
	 */
	open var timestamp: Long = -1
	open var message: String = ""

	var type: Int = 0

	// not persisted; always derived from the timestamp
	@Ignore
	var timeString = ""
		get() = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(timestamp))

	var styleRequireTimeStamp: Boolean = true
	var styleRequireProfile: Boolean = true
}
