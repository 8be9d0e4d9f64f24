/*
 * BlockingPeeperExtension lets test-style code drive a Peeper step by step, blocking until each
 * server call or Realm query is done. Most actions build a request and pass it to req, which waits
 * on the first emission of peeper.server.request and asserts success unless told not to. req2
 * skips the assertion and returns the raw APIResponse. Some helpers chain calls through
 * peeper.test. Reads come from peeper.db, or from Realm through queryRealm, which parks the caller
 * on a ConditionVariable until peeper.queryRealm reports back. The isQueryingRealm flag stops a
 * second query from starting while one is outstanding.
 */
package co.alnoto.peeper.model.server

import android.content.Context
import android.os.ConditionVariable

import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.callback.assertion.assertTrue
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.ChatRoomType
import co.alnoto.peeper.model.PeepRealmChatRoom
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.ReportReasonType
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.TargetUidConvertible
import co.alnoto.peeper.model.upload.UploadState
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.model.server.chats.SendChatRequest
import co.alnoto.peeper.model.server.chats.SyncChatRequest
import co.alnoto.peeper.model.server.chats.UpdateChatRoomRequest

import io.realm.Realm

class BlockingPeeperExtension(private val peeper: Peeper) {
    /**
     * With shouldTriggerSuccess false the success assertion is skipped, so only an exception
     * thrown inside req2 can fail the call.
     */
    fun <T: PeepResponse> req(request: PeepRequest<T>, shouldTriggerSuccess: Boolean = true) {
        val response = req2(request)
        assertTrue(!shouldTriggerSuccess || response.isSuccess, "Request did not succeed.")
    }

    fun <T: PeepResponse> req2(request: PeepRequest<T>): APIResponse<T> {
        // blockingFirst waits for the first emission only. The !! here and on the next line throw
        // NullPointerException if the emission or its response value is null.
        val next = peeper.server.request(request).blockingFirst()!!
        return next.response.value!!
    }

    fun social() {
        val req = SocialListRequest()
        req(req)
    }

    fun follow(user: TargetUidConvertible) {
        req(UserActionRequest(user.targetUserId(), UserActionRequest.RequestType.follow))
    }

    fun unfollow(user: TargetUidConvertible) {
        req(UserActionRequest(user.targetUserId(), UserActionRequest.RequestType.unfollow))
    }

    fun friend(user: TargetUidConvertible) {
        req(UserActionRequest(user.targetUserId(), UserActionRequest.RequestType.friend))
    }

    fun ignore(user: TargetUidConvertible) {
        req(UserActionRequest(user.targetUserId(), UserActionRequest.RequestType.ignoreFriend))
    }

    fun accept(user: TargetUidConvertible) {
        req(UserActionRequest(user.targetUserId(), UserActionRequest.RequestType.acceptFriend))
    }

    fun unfriend(user: TargetUidConvertible) {
        req(UserActionRequest(user.targetUserId(), UserActionRequest.RequestType.unfriend))
    }

    /**
     * Both sides fetch each other's profile first, then this peeper sends the friend request
     * before the target accepts it.
     */
    fun makeFriends(target: Peeper) {
        peeper.test.profile(target)
        target.test.profile(peeper)
        peeper.test.friend(target)
        target.test.accept(peeper)
    }

    fun list(cursorType: CursorType) {
        req(CursorRequest(peeper, cursorType))
    }

    fun block(i: TargetUidConvertible) {
        req(UserActionRequest(i.targetUserId(), UserActionRequest.RequestType.block))
    }

    fun unblock(i: TargetUidConvertible) {
        req(UserActionRequest(i.targetUserId(), UserActionRequest.RequestType.unblock))
    }

    fun profile(peeper: TargetUidConvertible) {
        req(GetUserProfileRequest(peeper))
    }

    fun profile() {
        req(GetUserProfileRequest(peeper))
    }

    fun poke(i: TargetUidConvertible, pokeType: PokeType) {
        // Passes false, so a poke the server rejects does not fail the call.
        req(UserActionRequest(i.targetUserId(), UserActionRequest.RequestType.poke, pokeType), false)
    }

    /**
     * Fetches the three notice cursors one after another, and each must succeed.
     */
    fun notice() {
        req(CursorRequest(peeper, CursorType.noticeMe))
        req(CursorRequest(peeper, CursorType.noticePeople))
        req(CursorRequest(peeper, CursorType.friendRequests))
    }

    fun setName(firstName: String, lastName: String) {
        req(ModifyProfileRequest(null, firstName, lastName))
    }

    fun getUser(i: TargetUidConvertible): UserViewModel {
        // Reads only the local cache and throws NullPointerException if it holds no entry for that
        // user id.
        return peeper.db.users.items().get(i.targetUserId())!!
    }

    fun getMe(): UserViewModel {
        return peeper.db.me.get().value!!
    }

    fun modifyProfileImage(resId: Int) {
        val res = peeper.test.image(resId)
        val request = ModifyProfileImageRequest(peeper.context, res)
        // Uses req2, so the response is returned unchecked rather than asserted.
        req2(request)
    }

    fun removeProfileImage() {
        val request = ModifyProfileImageRequest(peeper.context, null)
        req2(request)
    }

    fun uploadImage(context: Context, uploadImage: UploadViewModel) {
        peeper.server.enqueue(context, uploadImage)

        // enqueue returns at once, and this line then waits for the first finished status. If the
        // status never reaches finished, the call does not return.
        uploadImage.status.asObservable().filter { it == UploadState.finished }.take(1).blockingFirst()
    }

    fun uploadImage(resId: Int, all: Boolean = true) {
        val image = peeper.test.image(resId)
        val uploadImage = UploadViewModel()
        // all true selects SharePermission.all, and false selects friends only.
        uploadImage.sharePermission.set(  if (all) SharePermission.all else SharePermission.friends )
        uploadImage.addAsset(image)
        peeper.test.uploadImage(peeper.context, uploadImage)
    }

    fun uploadImage(resId: Int, forUser: TargetUidConvertible) {
        val image = peeper.test.image(resId)
        val uploadImage = UploadViewModel()
        uploadImage.sharePermission.set(  SharePermission.selectedFriends )
        // sharedUsers.current() must already hold a list; the target's uid is added as the single
        // selected friend.
        uploadImage.sharedUsers.current()!!.add(forUser.targetUserId())
        uploadImage.addAsset(image)
        peeper.test.uploadImage(peeper.context, uploadImage)
    }

    fun uploadImage(resId: Int, all: Boolean = true, message: String? = null) {
        val image = peeper.test.image(resId)
        val uploadImage = UploadViewModel()
        uploadImage.sharePermission.set(  if (all) SharePermission.all else SharePermission.friends )
        uploadImage.addAsset(image)
        // The message is set only when one is given, so null leaves the model's message as it was.
        if (message != null) {
            uploadImage.message.set(message)
        }
        peeper.test.uploadImage(peeper.context, uploadImage)
    }

    fun image(resId: Int): AndroidAssetResource {
        return AndroidAssetResource(resId)
    }

    fun getImageOf(peeper: Peeper, index: Int): SharedImageViewModel {
        // The parameter peeper shadows the field, so the lookup uses the given Peeper's db. It
        // throws if the user, its id list or the image is missing, and an index out of range also
        // throws.
        return peeper.db
            .getUserOrNull(peeper.uid!!)!!.sharedImages.current()!![index]
            .let { id -> peeper.db.getImageOrNull(id) }!!
    }


    fun getFirstImageOf(peeper: Peeper): SharedImageViewModel {
        return getFirstImageOf(peeper.uid!!)
    }

    fun getFirstImageOf(uid: String): SharedImageViewModel {
        // Takes the last id in sharedImages and resolves it through this extension's own db. For
        // example, ids [a, b, c] yield image c.
        return peeper.db
            .getUserOrNull(uid)!!.sharedImages.current()!!.last()
            .let { id -> peeper.db.getImageOrNull(id) }!!
    }

    fun reshow(vm: UploadViewModel) {
        // Only an upload model that carries an originalImageId can be reshown.
        assertTrue(vm.originalImageId != null)

        req(ReshowRequest(vm))
    }

    fun undoReshow(imageId: String) {
        req(ImageActionRequest(imageId, ImageActionRequest.RequestType.undoReshow))
    }

    fun stopSharing(imageId: String) {
        req(ImageActionRequest(imageId, ImageActionRequest.RequestType.stopSharing))
    }

    fun reportImage(image: SharedImageViewModel) {
        req(ImageActionRequest(image.id, ImageActionRequest.RequestType.report, ReportReasonType.Inappropriate))
    }

    fun expireImage(image: SharedImageViewModel) {
        req(TestActionRequest(image, TestActionRequest.RequestType.expire))
    }

    fun sendChat(to: Peeper, msg: String, sessionId: String? = null) {
        sendChat(to.uid!!, msg, sessionId)
    }

    fun sendChat(to: String, msg: String, sessionId: String? = null) {
        req(SendChatRequest(peeper, to, msg, sessionId))
    }

    fun getChatRoom(with: Peeper) : PeepRealmChatRoom? {
        // Touches Realm directly, so it belongs inside queryRealm. It returns the first one-to-one
        // room whose users include the other peeper's uid, or null.
        return peeper.realm.where(PeepRealmChatRoom::class.java)
            .equalTo("roomType", ChatRoomType.User.intValue)
            .equalTo("users.id", with.uid!!)
            .findFirst()
    }

    /**
     * Re-entry guard for queryRealm. It is a plain var with no synchronization.
     */
    var isQueryingRealm = false

    fun syncChat(roomLimit: Int = 500) {
        req(SyncChatRequest(peeper, roomLimit))
    }

    fun markAsRead(roomId: String) {
        req(UpdateChatRoomRequest(peeper, roomId, UpdateChatRoomRequest.RequestType.MarkAsRead))
    }

    fun markAsReadRoomWithUser(with: Peeper) {
        // Only the room id leaves the Realm block, not the Realm object itself. The call throws if
        // no room with that user exists.
        val room = queryRealm { getChatRoom(with)!!.id }
        markAsRead(room)
    }

    // Blocks the calling thread until the realm query has finished or failed.
    fun <T> queryRealm(query: Realm.() -> T): T {
        // Throws instead of waiting when a query is already outstanding.
        if (isQueryingRealm) {
            throw RuntimeException("Deadlock : Already querying realm.")
        }
        isQueryingRealm = true
        // The ConditionVariable starts closed, so block() below waits until either the success or
        // the error callback opens it.
        val lock = ConditionVariable()
        var ret : T? = null
        var exception: Throwable? = null
        peeper.queryRealm {
            ret = it.realm.query()
            lock.open()
        }.doOnError {
            Logger.debug(FeatureFlag.DEBUG, "ERROR! $it")
            // The error is kept here so it can be rethrown on the calling thread after the wait.
            exception = it
            lock.open()
        }.subscribe()

        lock.block()
        // The flag is cleared before any rethrow, so later calls can still run after a failed
        // query.
        isQueryingRealm = false
        if (exception != null) {
            throw exception!!
        }
        // A query that legitimately returns null still throws here, because ret!! cannot tell that
        // apart from no result.
        return ret!!
    }

    fun <T> queryRealmBuilder(query: PeepRealmQueryBuilder.() -> T): T {
        return queryRealm {
            // Wraps the Realm in a PeepRealmQueryBuilder and runs through the same blocking path.
            query(PeepRealmQueryBuilder(this))
        }
    }
}
