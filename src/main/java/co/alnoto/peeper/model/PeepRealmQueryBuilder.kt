package co.alnoto.peeper.model

import co.alnoto.peeper.controller.new2.RemoveSharedImage
import co.alnoto.peeper.http.model.SharedImageViewModel
import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.Sort

/**
 * The app's queries over one Realm. Lookups return managed objects of that Realm; observe* and
 * query*ForRoom emit again after every change that is committed.
 */
class PeepRealmQueryBuilder(val realm: Realm) {

    // chat rooms

    fun getChatRoom(id: String): PeepRealmChatRoom? =
        realm.where(PeepRealmChatRoom::class.java).equalTo("id", id).findFirst()

    fun getChatRoomByLocalId(localId: String): PeepRealmChatRoom? =
        realm.where(PeepRealmChatRoom::class.java).equalTo("localId", localId).findFirst()

    /**
     * The user's rooms about an image that are not deleted, the latest chat first.
     */
    fun getChatRoomsWithImageForUser(userId: String): RealmResults<PeepRealmChatRoom> =
        realm.where(PeepRealmChatRoom::class.java)
            .equalTo("users.id", userId)
            .isNotNull("image")
            .equalTo("isDeleted", false)
            .findAllSorted("lastChatId", Sort.DESCENDING)

    fun queryChatRoomsForImage(imageId: String): RealmResults<PeepRealmChatRoom> =
        realm.where(PeepRealmChatRoom::class.java)
            .equalTo("image.id", imageId)
            .equalTo("isDeleted", false)
            .findAll()

    /**
     * Rooms that have a chat, the latest first, one per other member.
     */
    fun queryAllChatRoomsHaveLastChat(myUserId: String): Observable<List<PeepRealmChatRoom>> =
        changes(realm.where(PeepRealmChatRoom::class.java)
            .greaterThan("lastChatId", 0)
            .equalTo("isDeleted", false)
            .findAllSorted("lastChatId", Sort.DESCENDING))
            .map { rooms -> rooms.distinctBy { room -> room.users.firstOrNull { it.id != myUserId }?.id ?: room.id } }

    /**
     * Rooms whose image was deleted are flagged deleted through Peeper.deleteChatRoom.
     */
    fun deleteNonAccessibleChatRooms(peeper: Peeper) {
        val ids = realm.where(PeepRealmChatRoom::class.java).equalTo("isDeleted", false).findAll()
            .filter { room ->
                val state = room.image?.id?.let { peeper.db.getImageOrNull(it) }?.state?.value
                state == SharedImageViewModel.ImageStatus.deleted || state == SharedImageViewModel.ImageStatus.originalDeleted
            }
            .map { it.id }
        ids.forEach { peeper.deleteChatRoom(it) }
    }

    // chats

    fun queryMessagesForRoom(roomId: String): Observable<RealmResults<PeepRealmChat>> =
        changes(realm.where(PeepRealmChat::class.java).equalTo("room.id", roomId).findAllSorted("timestamp"))

    fun getChatMessage(chatId: Long): PeepRealmChat? =
        realm.where(PeepRealmChat::class.java).equalTo("id", chatId).findFirst()

    fun queryUnreadCountForRoom(roomId: String): Observable<Long> =
        changes(realm.where(PeepRealmChatRoom::class.java).equalTo("id", roomId).findAll())
            .map { rooms -> rooms.firstOrNull()?.unreadCount ?: 0L }

    fun getUnreadCountTotal(): Long =
        realm.where(PeepRealmChatRoom::class.java).equalTo("isDeleted", false).findAll().sumOf { it.unreadCount }

    /**
     * Chats in the room after the last one read.
     */
    fun getUnreadCountForRoomById(roomId: String): Long {
        val lastReadId = getChatRoom(roomId)?.lastReadId ?: 0L
        return realm.where(PeepRealmChat::class.java)
            .equalTo("room.id", roomId)
            .greaterThan("id", lastReadId)
            .count()
    }

    /**
     * The highest chat id known for the room, from the room and its stored chats.
     */
    fun getLastChatIdForRoom(roomId: String): Long {
        val chats = realm.where(PeepRealmChat::class.java).equalTo("room.id", roomId).findAll()
        return maxOf(getChatRoom(roomId)?.lastChatId ?: 0L, chats.mapNotNull { it.id }.maxOrNull() ?: 0L)
    }

    /**
     * The room's last chat id, which is then recorded as read.
     */
    fun getAndUpdateLastChatIdForRoom(roomId: String): String {
        val lastChatId = getLastChatIdForRoom(roomId)
        getChatRoom(roomId)?.let { room ->
            realm.executeTransaction {
                room.lastChatId = lastChatId
                room.lastReadId = lastChatId
                room.unreadCount = 0
            }
        }
        return lastChatId.toString()
    }

    /**
     * The highest chat id over all rooms and stored chats, "0" when there is none.
     */
    fun getLastChatId(): String {
        val rooms = realm.where(PeepRealmChatRoom::class.java).findAll().map { it.lastChatId }
        val chats = realm.where(PeepRealmChat::class.java).findAll().mapNotNull { it.id }
        return ((rooms + chats).maxOrNull() ?: 0L).toString()
    }

    // confirmed images

    fun observeConfirmImage(viewerId: String, imageId: String): Observable<PeepRealmConfirmedImage> =
        changes(realm.where(PeepRealmConfirmedImage::class.java)
            .equalTo(PeepRealmConfirmedImage.ID, PeepRealmConfirmedImage.compoundKeyValue(viewerId, imageId))
            .findAll())
            .filter { it.isNotEmpty() }
            .map { it.first() }

    // memories

    fun queryMemoriesDaily(day: String): PeepRealmMemoryDaily? =
        realm.where(PeepRealmMemoryDaily::class.java).equalTo(PeepRealmMemoryDaily.ID, day).findFirst()

    fun observeMemoriesDaily(day: String): Observable<RealmResults<PeepRealmMemoryDaily>> =
        changes(realm.where(PeepRealmMemoryDaily::class.java).equalTo(PeepRealmMemoryDaily.ID, day).findAll())

    fun observeMemoriesDailyImages(day: String): Observable<List<PeepRealmImage>> =
        observeMemoriesDaily(day).map { dailies -> dailies.firstOrNull()?.shared_images?.toList() ?: emptyList() }

    /**
     * The latest day that still has images.
     */
    fun queryMemoriesLastDaily(): PeepRealmMemoryDaily? =
        realm.where(PeepRealmMemoryDaily::class.java).findAllSorted(PeepRealmMemoryDaily.ID, Sort.DESCENDING)
            .firstOrNull { it.shared_images.isNotEmpty() }

    fun queryMemoriesId(day: String): String? = queryMemoriesDaily(day)?.meta?.memId

    fun queryMemoriesDailyMeta(day: String): PeepRealmMemoryMeta? = queryMemoriesDaily(day)?.meta

    fun queryMemoriesDailyByMemoryId(memoryId: String): PeepRealmMemoryDaily? =
        realm.where(PeepRealmMemoryDaily::class.java).equalTo(PeepRealmMemoryDaily.MEMORY_ID, memoryId).findFirst()

    fun queryMemoriesDayaryCount(memoryId: String): Int = queryMemoriesDailyByMemoryId(memoryId)?.meta?.dayaryCnt ?: 0

    /**
     * A copy of the memory's images, so the caller may remove them from the daily.
     */
    fun queryMemoriesDailyImages(memoryId: String): List<PeepRealmImage>? =
        queryMemoriesDailyByMemoryId(memoryId)?.shared_images?.toList()

    /**
     * Must run inside a write transaction.
     */
    fun removeImageFromMemories(memoriesId: String, imageId: String) = RemoveSharedImage(memoriesId, imageId).invoke(realm)

    fun observeMemoriesSlot(uid: String): Observable<PeepRealmMemorySlot> =
        changes(realm.where(PeepRealmMemorySlot::class.java).equalTo(PeepRealmMemorySlot.ID, uid).findAll())
            .filter { it.isNotEmpty() }
            .map { it.first() }

    fun isMemoriesMaxPopup(userId: String): Boolean =
        realm.where(PeepRealmMemorySlot::class.java).equalTo(PeepRealmMemorySlot.ID, userId).findFirst()?.isLimited ?: false

    /**
     * Emits the results now and after every committed change, until disposed.
     */
    private fun <E : RealmModel> changes(results: RealmResults<E>): Observable<RealmResults<E>> =
        Observable.create { emitter ->
            val listener = RealmChangeListener<RealmResults<E>> { emitter.onNext(it) }
            results.addChangeListener(listener)
            emitter.setCancellable { results.removeChangeListener(listener) }
            emitter.onNext(results)
        }
}
