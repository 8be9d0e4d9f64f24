/*
 * Applies an image-deletion reply to the local Realm store, with all writes queued in one
 * RealmBatch. When imageId equals ALL_IMAGE and a daily entry exists, the entry is either deleted
 * or refreshed from the remaining daily images. Before a deletion, each chat room tied to the
 * entry's shared images is marked deleted, and other users pointing at that room get a new
 * lastChatRoom. Any returned slot is then stored, and its limit flag is pushed to the user and to
 * the main tab bar. memoryId and imageId must be set before processResult.
 */
package co.alnoto.peeper.model.server.memories

import co.alnoto.peeper.ui2.RealmBatch
import co.alnoto.peeper.ui2.ValueBox
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmChatRoom
import co.alnoto.peeper.model.PeepRealmMemorySlot
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.PeepRealmUser
import co.alnoto.peeper.model.server.CommonPeepResponse
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.model.MemorySlot

import com.google.gson.annotations.SerializedName

class DeleteMemoriesImagesResponse : CommonPeepResponse()
{
    /**
     * This is null when the reply has no slot, and then the limit flags are left untouched.
     */
    @SerializedName("slot") var slot : MemorySlot? = null
        private set

    val DEBUG_TAG = GetMemoriesResponse::class.java.simpleName

    /**
     * The request sets this before processResult. It selects the daily entry to change.
     */
    var memoryId : String = ""; 

    var imageId : String = "";

    override fun processResult(peep : Peep)
    {
        // Base processing runs first, before any Realm write is queued.
        super.processResult(peep)
        val batch = RealmBatch();
        batch.addRunner { realm ->
            if(imageId.equals(DeleteMemoriesImagesRequest.ALL_IMAGE))
            {
                // delete daily
                val realmMemoryDaily = PeepRealmQueryBuilder(realm).queryMemoriesDailyByMemoryId(memoryId)
                if (realmMemoryDaily != null )
                {
                    // 0이면 삭제함
                    if(PeepRealmQueryBuilder(realm).queryMemoriesDayaryCount(memoryId) == 0)
                    {
                        // Only valid, loaded images contribute ids. Invalid or unloaded entries
                        // are skipped.
                        val imageIds = realmMemoryDaily.shared_images.filter{it -> it.isValid && it.isLoaded}.filterNotNull().map { delete -> delete.id }

                        for (imageId in imageIds)
                        {
                            val chatRooms = PeepRealmQueryBuilder(realm).queryChatRoomsForImage(imageId).filter { it.isValid && it.isLoaded}.filterNotNull()

                            for(chatRoom in chatRooms)
                            {
                                val room = realm.where(PeepRealmChatRoom::class.java).equalTo("id", chatRoom.id).findFirst()

                                for (user in realm.where(PeepRealmUser::class.java).equalTo("lastChatRoom.id", chatRoom.id).findAll())
                                {
                                    // The current user is skipped. For every other user whose
                                    // lastChatRoom is this room, the pointer is moved.
                                    if(user.id != (peep.me.get() as ValueBox<UserViewModel>).value?.userId)
                                    {
                                        val otherChatRoom = PeepRealmQueryBuilder(realm).getChatRoomsWithImageForUser(user.id)
                                        // If two or more rooms come back, index 1 becomes
                                        // lastChatRoom. For example, with three rooms the second
                                        // one is chosen. With zero or one room, lastChatRoom is
                                        // set to null.
                                        val nextChatRoom = if(otherChatRoom.size > 1)
                                        {
                                            otherChatRoom.get(1)
                                        }
                                        else
                                        {
                                            null
                                        }
                                        user.lastChatRoom = nextChatRoom
                                        realm.copyToRealmOrUpdate(user)
                                    }
                                }

                                // The room is flagged as deleted and kept in Realm.
                                room.isDeleted = true
                                realm.copyToRealmOrUpdate(room)
                            }
                        }

                        // The daily entry is removed only after the loops above have read its
                        // shared_images and updated the rooms and users.
                        realmMemoryDaily.deleteFromRealm()
                    }
                    else
                    {
                        // Otherwise the entry is refreshed from the remaining daily images. If
                        // that query gives null, the entry is left as it is.
                        val daily = PeepRealmQueryBuilder(realm).queryMemoriesDailyImages(memoryId)
                        if (daily != null)
                       {
                           realmMemoryDaily.update(realm, daily)
                       }
                    }
                }
            }



            if(slot != null)
            {
                // The slot goes through Gson JSON to create or update the matching
                // PeepRealmMemorySlot.
                val me = realm.createOrUpdateObjectFromJson(PeepRealmMemorySlot::class.java, peep.gson.toJson(slot as PeepResponse))
                val isFull =  me.isLimited
                peep.peeper.getUser(me.uid).isMemFull.set(isFull)
                peep.mainTabBarModel.limited.set(me.isLimited)
            }
        }
        // Nothing is written before this call. The runner queued above executes through
        // peep.peeper.
        batch.execute(peep.peeper)
    }
}
