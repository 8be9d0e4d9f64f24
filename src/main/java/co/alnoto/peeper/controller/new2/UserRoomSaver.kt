/*
 * Realm transaction body that builds or updates the user-type chat room for localId. It makes sure
 * the userId user and the view model's owner both exist and are room members, then marks the room
 * type, links the view model's image and saves the room with copyToRealmOrUpdate. Each related
 * object is looked up by id first and created only if it is missing.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.model.ChatRoomType
import co.alnoto.peeper.model.PeepRealmChatRoom
import co.alnoto.peeper.model.PeepRealmImage
import co.alnoto.peeper.model.PeepRealmUser

import io.realm.Realm

class UserRoomSaver(private val localId: String, private val userId: String?, private val viewModel: SharedImageViewModel) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        saveRoom(realm)
    }

    fun saveRoom(realm: Realm) {
        // A room that is not found is created unmanaged here and is stored only by the final
        // copyToRealmOrUpdate.
        var room = realm.where(PeepRealmChatRoom::class.java).equalTo("localId", localId).findFirst()

        if (room == null) {
            room = PeepRealmChatRoom()
        }

        room.localId = localId

        var user = realm.where(PeepRealmUser::class.java).equalTo("id", userId ?: "").findFirst()

        if (user == null) {
            // A null userId was searched as the empty string above, and reaching this line with a
            // null userId throws at the !!.
            user = realm.createObject(PeepRealmUser::class.java, userId!!)
            realm.copyToRealm(user)
        }

        // The contains checks keep each user in the list once, even when userId equals the owner.
        if (!room.users.contains(user)) {
            room.users.add(user)
        }

        var user1 = realm.where(PeepRealmUser::class.java).equalTo("id", viewModel.owner).findFirst()

        if (user1 == null) {
            user1 = realm.createObject(PeepRealmUser::class.java, viewModel.owner)
            realm.copyToRealm(user1)
        }

        if (!room.users.contains(user1)) {
            room.users.add(user1)
        }

        room.roomType = ChatRoomType.User.intValue

        var image = realm.where(PeepRealmImage::class.java).equalTo("id", viewModel.id).findFirst()

        if (image == null) {
            image = realm.createObject(PeepRealmImage::class.java, viewModel.id)
            realm.copyToRealm(image)
        }

        room.image = image

        realm.copyToRealmOrUpdate(room)
    }
}
