package co.alnoto.peeper.model

import co.alnoto.peeper.http.model.SharedImageViewModel
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

open class PeepRealmChatRoom : RealmObject() {
	@PrimaryKey
	var id: String = ""

	@Index
	var localId: String = ""

	/**
	 * Starts as an empty RealmList. getSender throws NoSuchElementException when no member has an
	 * id other than me.
	 */
	var users: RealmList<PeepRealmUser>

	// the first member other than [me], if it is still usable
	fun getSender(me: String): PeepRealmUser? = users.first { u -> u.id != me }
			?.takeIf { it.isValid && it.isLoaded }

	var roomType: Int? = null

	var isDeleted: Boolean = false


	var image: PeepRealmImage? = null

	var lastChatId: Long = 0

	var lastReadId: Long = 0

	var unreadCount: Long = 0

	// util
	fun observeUnreadCount(peeper: Peeper) = PeepRealmQueryBuilder(peeper.realm).queryUnreadCountForRoom(id)
	/**
	 * Both helpers build a query over peeper.realm keyed by this room's id.
	 */
	fun observeChats(peeper: Peeper) = PeepRealmQueryBuilder(peeper.realm).queryMessagesForRoom(id)

	init {
		users = RealmList()
	}

	companion object {
		// a room kept only on this device until the server gives it an id
		fun createLocalChatRoom(realm: Realm, localId: String, myId: String?, image: SharedImageViewModel): PeepRealmChatRoom {
			val room = realm.where(PeepRealmChatRoom::class.java).equalTo("localId", localId).findFirst()
					?: realm.createObject(PeepRealmChatRoom::class.java, localId)
			room.localId = localId
			listOfNotNull(myId, image.owner).forEach { uid ->
				if (room.users.none { it.id == uid }) room.users.add(realm.where(PeepRealmUser::class.java).equalTo("id", uid).findFirst()
						?: realm.createObject(PeepRealmUser::class.java, uid))
			}
			room.image = realm.where(PeepRealmImage::class.java).equalTo("id", image.id).findFirst()
					?: realm.createObject(PeepRealmImage::class.java, image.id)
			return room
		}
	}
}
