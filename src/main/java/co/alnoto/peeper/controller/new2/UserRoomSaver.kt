package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.model.ChatRoomType
import co.alnoto.peeper.model.PeepRealmChatRoom
import co.alnoto.peeper.model.PeepRealmImage
import co.alnoto.peeper.model.PeepRealmUser

import io.realm.Realm

/**
 * Links the user, the image owner and the image into the chat room keyed by localId. The room is
 * marked as a User room.
 */
class UserRoomSaver(private val localId: String, private val userId: String?, private val viewModel: SharedImageViewModel) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        saveRoom(realm)
    }

    fun saveRoom(realm: Realm) {
        // An existing room with this localId is reused, otherwise a new one is built.
        var room = realm.b(PeepRealmChatRoom::class.java).a("localId", localId).d() as PeepRealmChatRoom?

        if (room == null) {
            room = PeepRealmChatRoom()
        }

        // Set in both cases, so a new room also carries the localId.
        room.localId = localId

        // A null userId is looked up as the empty id. If nothing matches, userId!! below throws
        // NullPointerException.
        var user = realm.b(PeepRealmUser::class.java).a("id", userId ?: "").d() as PeepRealmUser?

        if (user == null) {
            user = realm.a(PeepRealmUser::class.java, userId!!)
            realm.c(user)
        }

        room.users.a(user)

        // The owner of the shared image is added as the second member.
        var user1 = realm.b(PeepRealmUser::class.java).a("id", viewModel.owner).d() as PeepRealmUser?

        if (user1 == null) {
            user1 = realm.a(PeepRealmUser::class.java, viewModel.owner)
            realm.c(user1)
        }

        room.users.a(user1)

        room.roomType = ChatRoomType.User.intValue

        // The image is keyed by the view model id and created when not found.
        var image = realm.b(PeepRealmImage::class.java).a("id", viewModel.id).d() as PeepRealmImage?

        if (image == null) {
            image = realm.a(PeepRealmImage::class.java, viewModel.id)
            realm.c(image)
        }

        room.image = image

        realm.d(room)
    }
}
