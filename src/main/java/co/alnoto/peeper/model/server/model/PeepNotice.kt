/*
 * Turns a server JsonNotice into a displayable notification. The constructor reads type, sender,
 * count and creation time, throwing through !! if any is null, then loads the shared image ids and
 * sets the first relative time. The text and sender name are built on each read from string
 * resources and peeper's user database, so they follow later name changes. onTick refreshes
 * timeString, and update replaces only the image id list.
 */
package co.alnoto.peeper.model.server.model

import android.databinding.ObservableField
import co.alnoto.peeper.R
import co.alnoto.peeper.http.model.SharedImage
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.model.NoticeType
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.cache.IdListHolder
import co.alnoto.peeper.model.cache.PeepModel
import co.alnoto.peeper.model.cache.TimeStamp
import co.alnoto.peeper.toTimeAgo

class PeepNotice(json: JsonNotice, override val peeper: Peeper): Peep.TickListener, PeepModel<JsonNotice> {
    override val isPlaceHolder: ObservableField<Boolean> = ObservableField(false)

    companion object {
        fun createPlaceholder(id: String, peeper: Peeper): PeepNotice {
            throw RuntimeException("This must not be called.")
        }
    }

    override val id: String = json.id!!
    val noticeType = NoticeType.from(json.noticeType!!)
    val sender: String = json.sender!!
    val count: Int = json.count!!
    val createdAt = TimeStamp(json.createdAt!!)
    /**
     * Stores image ids only; the image records are looked up in peeper.db when a thumbnail link is
     * needed.
     */
    val sharedImages: IdListHolder<SharedImage, SharedImageViewModel> = IdListHolder(startWithEmptyList = false)
    val timeString = ObservableField<String>("")

    init {
        sharedImages.setIdList(json.sharedImages)
        // Sets the relative time at once, so the notice shows a value before the first tick.
        updateTimeString()
    }

    val numImages: Int
        get() {
            // A null id list counts as zero images.
            return sharedImages.getIds()?.size ?: 0
        }

    val noticeText: String
        get() {
            val context = peeper.context
            // A count of 1 or less selects the _one string, and 2 or more selects the _other
            // string. Both strings get name and count as format arguments.
            val isPlural = count >= 2
            // The Reshown types reuse the strings of the matching share types. Any type without a
            // branch yields a plain diagnostic string instead of a resource.
            return when (noticeType) {
                NoticeType.ConfirmedFriend -> context.getString(R.string.Notification_AndYouAreNowFriends, name)
                NoticeType.SomeonePeeping -> context.getString(R.string.Notification_SomeoneStartedPeepingYou)
                NoticeType.SelectiveShareGallery -> context.getString(if (isPlural) R.string.Notification_ShowedPhotoOnlyToYou_other else R.string.Notification_ShowedPhotoOnlyToYou_one, name, count)
                NoticeType.FriendShareGallery -> context.getString(if (isPlural) R.string.Notification_ShowedPhotoToFriends_other else R.string.Notification_ShowedPhotoToFriends_one, name, count)
                NoticeType.OpenShareGallery -> context.getString(if (isPlural) R.string.Notification_ShowedPhotoToPublic_other else R.string.Notification_ShowedPhotoToPublic_one, name, count)
                NoticeType.ReshownSelective -> context.getString(if (isPlural) R.string.Notification_ShowedPhotoOnlyToYou_other else R.string.Notification_ShowedPhotoOnlyToYou_one, name, count)
                NoticeType.ReshownFriends -> context.getString(if (isPlural) R.string.Notification_ShowedPhotoToFriends_other else R.string.Notification_ShowedPhotoToFriends_one, name, count)
                NoticeType.ReshownPublic -> context.getString(if (isPlural) R.string.Notification_ShowedPhotoToPublic_other else R.string.Notification_ShowedPhotoToPublic_one, name, count)
                NoticeType.Reshowed -> context.resources.getString(R.string.Notification_Reshowed, name)
                NoticeType.ReshowedSomeone -> context.resources.getString(R.string.Notification_ReshowedSomeone, name)
                else -> {
                    "Unknown notice type => $noticeType"
                }
            }
        }

    val name: String
        get() {
            val userDb = peeper.db
            // Empty when the sender is not in the user database or has no full name.
            return userDb.getUser(sender)?.fullName?.get() ?: ""
        }

    fun getSharedImageUrlAt(i: Int): String? {
        // Gives null when no ids are loaded or the index is past the end. Otherwise gives that
        // image's thumbnail link.
        return sharedImages.getIds()?.getOrNull(i)?.let { sharedImageId ->
            peeper.db.getImage(sharedImageId).linkThumbnail.get()
        }
    }

    val isVisibilityItem: Boolean
        get() {
            // True for exactly the types that noticeText maps to a resource string.
            return when (noticeType) {
                NoticeType.ConfirmedFriend,
                NoticeType.SomeonePeeping,
                NoticeType.SelectiveShareGallery,
                NoticeType.FriendShareGallery,
                NoticeType.OpenShareGallery,
                NoticeType.ReshownSelective,
                NoticeType.ReshownFriends,
                NoticeType.ReshownPublic,
                NoticeType.Reshowed,
                NoticeType.ReshowedSomeone -> true
                else -> false
            }
        }

    override fun update(data: JsonNotice) {
        // Type, sender, count and time stay as they were set at construction.
        sharedImages.setIdList(data.sharedImages)
    }

    /**
     * Runs on each Peep tick, so the relative time is recomputed from createdAt.
     */
    override fun onTick() {
        updateTimeString()
    }

    fun updateTimeString() {
        timeString.set(createdAt.date.toTimeAgo())
    }
}
