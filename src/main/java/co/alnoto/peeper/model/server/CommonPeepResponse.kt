/*
 * Holds the common payload of server responses, where every field is optional, and merges it into
 * the shared Peep state. processResult updates the in-memory Peep models right away for each field
 * that is present. Realm writes are only queued on a RealmBatch and handed over together through
 * execute at the very end. Subclasses override processResult and call it before applying their own
 * fields.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.http.model.SharedImage
import co.alnoto.peeper.http.model.User
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmImage
import co.alnoto.peeper.model.PeepRealmMemorySlot
import co.alnoto.peeper.model.PeepRealmUser
import co.alnoto.peeper.model.server.model.JsonNotice
import co.alnoto.peeper.model.server.model.JsonNotificationSetting
import co.alnoto.peeper.model.server.model.JsonOpenChat
import co.alnoto.peeper.model.server.model.JsonSuggestedUserList
import co.alnoto.peeper.ui2.RealmBatch
import com.google.gson.annotations.SerializedName

open class CommonPeepResponse : PeepResponse{

    @SerializedName("token")
    var token: String? = null
        private set

    @SerializedName("user")
    var user : HashMap<String, User>? = null
        private set

    @SerializedName("celebList")
    var celebList: ArrayList<String>? = null
        private set

    @SerializedName("feedAdded")
    var feedAdded : Int? = null
        private set

    @SerializedName("me")
    var me : User? = null
        private set

    @SerializedName("notiSetting")
    var notificationSetting: JsonNotificationSetting? = null
        private set

    @SerializedName("openChat")
    var openChat : JsonOpenChat? = null
        private set

    @SerializedName("noti")
    var notice : HashMap<String, JsonNotice>? = null
        private set

    @SerializedName("suggestedUserList")
    var suggestedUserList : JsonSuggestedUserList? = null
        private set

    @SerializedName("invitable")
    var invitables : ArrayList<String>? = null
        private set

    @SerializedName("image")
    var image: HashMap<String, SharedImage>? = null
        private set

    @SerializedName("list")
    var list : ArrayList<String>? = null
        private set

    @SerializedName("upload_id")
    var uploadID: String? = null
        private set

    /**
     * Absent fields are skipped, except the notification setting, which is passed to updateOrSet
     * even when null.
     */
    open fun processResult(peep: Peep) {
        val realmUpdates = RealmBatch()
        val peeper = peep.peeper

        peep.token.setIfNotNull(token)

        image?.let { newImages ->
            val personalImages = ArrayList<SharedImage>()
            val flashImages = ArrayList<SharedImage>()
            for (imageEntry in newImages) {
                val image = imageEntry.value
                // An image with no originalImageId is personal and any other is flash. All
                // personal images are applied in a first update and flash ones in a second.
                if (image.originalImageId == null) {
                    personalImages.add(image)
                } else {
                    flashImages.add(image)
                }
            }
            peep.image.updateFromIterable(personalImages, peeper)
            peep.image.updateFromIterable(flashImages, peeper)
            // Ensures a PeepRealmImage row exists for each key, creating it with the key as its id
            // when the lookup finds none.
            realmUpdates.addRunner {
                for (imageEntry in newImages) {
                    val realmImage =
                        it.where(PeepRealmImage::class.java).equalTo("id", imageEntry.key)
                            .findFirst() ?: it.createObject(
                            PeepRealmImage::class.java,
                            imageEntry.key
                        )
                    it.copyToRealmOrUpdate(realmImage)
                }
            }
        }

        // The current user is written both to peep.me and into the users collection.
        me?.let { currentMe ->
            peep.me.updateOrSetNullable(me!!, peeper)
            peep.users.updateFromIterable(listOf(me!!), peeper)
            // The memory slot row is only touched when all three counts arrived as Int; the is
            // checks also rule out null.
            if (currentMe.maxMemSlotCnt is Int && currentMe.usedMemSlotCnt is Int && currentMe.isMemUnlimit is Int) {
                realmUpdates.addRunner {
                    val id = currentMe.id
                    if (id != null) {
                        val mem = it.where(PeepRealmMemorySlot::class.java).equalTo(PeepRealmMemorySlot.ID, id)
                            .findFirst() ?: it.createObject(
                            PeepRealmMemorySlot::class.java,
                            currentMe.uid
                        )
                        mem.max = currentMe.maxMemSlotCnt as Int
                        mem.used = currentMe.usedMemSlotCnt as Int
                        mem.isUnlimit = currentMe.isMemUnlimit as Int
                        it.copyToRealmOrUpdate(mem)
                        // After the counts are stored, the derived isLimited value is pushed to
                        // the current user's isMemFull flag and to the main tab bar's limited
                        // flag.
                        peep.me.get()!!.value?.isMemFull?.set(mem.isLimited)
                        peep.mainTabBarModel.limited.set(mem.isLimited)
                    }
                }
            }

            // Runs whether or not the slot counts were present, and ensures a PeepRealmUser row
            // keyed by the current user's uid.
            realmUpdates.addRunner {
                val user = it.where(PeepRealmUser::class.java).equalTo("id", me!!.uid).findFirst() ?: it.createObject(
                    PeepRealmUser::class.java,
                    me!!.uid
                )
                it.copyToRealmOrUpdate(user)

            }
        }

        peep.notificationSetting.updateOrSet(notificationSetting, peeper)
        user?.let { newUsers ->
            peep.users.updateFromMap(newUsers, peeper)

            // When the current user's userId is among the received users, the in-memory me model
            // is refreshed from that entry.
            peep.me.get()!!.value?.userId?.let {
                val user = newUsers[it]
                user?.let {
                    peep.me.get()!!.value!!.updateFromUser(it)
                }
            }

            // Same ensure-row pattern as above for every received user, keyed by the map key.
            realmUpdates.addRunner {
                for (userEntry in newUsers) {
                    val user = it.where(PeepRealmUser::class.java).equalTo("id", userEntry.key).findFirst() ?: it.createObject(
                        PeepRealmUser::class.java,
                        userEntry.key
                    )
                    it.copyToRealmOrUpdate(user)
                }
            }
        }

        openChat?.let {
            peep.openChatRooms.updateFromMap(it.room!!, peeper)
        }

        notice?.let { peep.notices.updateFromMap(it, peeper) }

        // Runs last, after every runner above has been queued on the batch.
        realmUpdates.execute(peeper)
    }
}
