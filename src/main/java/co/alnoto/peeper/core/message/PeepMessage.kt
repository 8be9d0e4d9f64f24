/*
 * Turns push data into Android notifications. The companion create parses the sender user and the
 * payload from the push map, resolves the notice type, stores the sender in the user database and
 * picks a subclass per type. Subclasses parse the same raw text again for their own fields. show
 * then builds the notification from the payload's title, body, sound, vibration and unread count.
 * It aims the tap intent at PeepUIReceiver and posts the notification under an id taken from
 * NotificationCounter.
 */
package co.alnoto.peeper.core.message

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Vibrator
import android.support.v4.app.NotificationCompat
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.ProfileImagePicker
import co.alnoto.peeper.core.PeepUIReceiver
import co.alnoto.peeper.http.model.User
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.manager.SoundType
import co.alnoto.peeper.model.NoticeType
import co.alnoto.peeper.model.Peeper

open class PeepMessage(val peeper: Peeper, peepJsonData: NotificationData) {
    companion object {
        /**
         * Expects userInfo to hold a "sender" User JSON and a "noti" PushPayload JSON. It logs and
         * returns null if either is absent, or if the payload's "t" code maps to no type or to
         * Invalid.
         */
        fun create(peeper: Peeper, sendFlag: Boolean, userInfo: Map<String, String>): PeepMessage? {
            val gson = peeper.server.gson
            var sender: String? = userInfo["sender"]
            val users: User?
            users = if (sender == null) {
                null
            } else {
                gson.fromJson(sender, User::class.java)
            }
            sender = userInfo["noti"]
            val payload: PushPayload?
            payload = if (sender == null) {
                null
            } else {
                gson.fromJson(sender, PushPayload::class.java)
            }
            if (users == null || payload == null) {
                Logger.error(FeatureFlag.PushNotification, "PeepMessage parsing failed", userInfo)
                return null
            }
            val type: NoticeType? = payload.type?.let { NoticeType.from(it) }
            if (type == null || type == NoticeType.Invalid) {
                Logger.info(FeatureFlag.PushNotification, "PeepMessage notification type unknown", userInfo)
                return null
            }
            peeper.db.users.updateElement(users, peeper)
            val data = NotificationData(sendFlag, type,
                    users.uid!!, userInfo["noti"], payload)
            // With no else branch, every NoticeType needs a case here; REWARD_RESHOW_RECEIVED
            // falls back to the plain base class.
            return when (type) {
                NoticeType.Invalid -> null

                NoticeType.RequestFriend -> RequestFriendMessage(peeper, data)

                NoticeType.ConfirmedFriend -> FriendConfirmedMessage(peeper, data)

                // receives someone peeping
                NoticeType.SomeonePeeping -> SomeonePeepingMessage(peeper, data)

                // someone shared a gallery
                NoticeType.OpenShareGallery, NoticeType.FriendShareGallery, NoticeType.SelectiveShareGallery -> ShareGalleryMessage(peeper, data)

                NoticeType.ReshownPublic, NoticeType.ReshownSelective, NoticeType.ReshownFriends, NoticeType.Reshowed, NoticeType.ReshowedSomeone -> ReshownMessage(peeper, data)

                NoticeType.Commented -> CommentMessage(peeper, data)

                NoticeType.Poked -> PokeMessage(peeper, data)

                NoticeType.Sponsor -> SponsorMessage(peeper, data)

                NoticeType.GALLERY_EMPTY -> GalleryEmptyMessage(peeper, data)

                NoticeType.REWARD_RESHOW_RECEIVED -> PeepMessage(peeper, data)
            }
        }
    }

    val data: NotificationData = peepJsonData
    private val id: String? = peepJsonData.defaultNotiData.id
    private val sendFlag: Boolean = peepJsonData.sendFlag
    private val payload: PushPayload = peepJsonData.defaultNotiData
    val type: NoticeType = peepJsonData.notificationType
    private val sender: String? = peepJsonData.uid

    override fun toString(): String {
        return "[PeepMessage] " + this.type.name + " , from " + this.sender
    }

    fun getDefaultIcon(): Bitmap {
        return ProfileImagePicker.getDrawableBitmap(this.peeper.context, R.drawable.profile)
    }

    /**
     * Uses the default profile drawable when there is no sender, when the user is a placeholder or
     * when the user has no thumbnail URL. Otherwise it loads the thumbnail and crops it to a
     * circle; subclasses may replace this choice.
     */
    open fun getSenderIcon(): Bitmap {
        val context = this.peeper.context
        var bitmap: Bitmap
        val sender: String? = this.sender
        bitmap = if (sender == null) {
            this.getDefaultIcon()
        } else {
            val user: UserViewModel = this.peeper.getUser(sender)
            val isPlaceHolder: Boolean?
            isPlaceHolder = user.isPlaceHolder.get()
            if (isPlaceHolder!!) {
                this.getDefaultIcon()
            } else {
                val thumbUrl = user.imageThumbnail.get()
                if (thumbUrl != null) {
                    val profileBitmap = ProfileImagePicker.loadBitmap(context, thumbUrl, R.drawable.profile)!!
                    ProfileImagePicker.toCircleBitmap(profileBitmap)
                } else {
                    this.getDefaultIcon()
                }
            }
        }
        return bitmap
    }

    /**
     * Builds and posts one notification. Each call takes the next NotificationCounter value, so
     * successive calls use ids 200, 201 and so on and do not overwrite each other.
     */
    @SuppressLint("WrongConstant")
    fun show() {
        val icon = this.getSenderIcon()
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this.peeper.context)
        builder.setSmallIcon(R.drawable.ic_stat_peeper).setLargeIcon(icon).setAutoCancel(true)
        val soundEnabled = this.payload.soundEnabled ?: false
        if (soundEnabled) {
            val soundFile = SoundType.fromFileName(this.payload.soundFile)
            if (soundFile == null) {
                // A sound file name that matches no SoundType falls back to the builder's default
                // notification settings.
                builder.setDefaults(1)
            } else {
                val uri = "android.resource://" + App.instance.packageName + "/"
                builder.setSound(Uri.parse(uri + soundFile.rawResId))
            }
        }
        val vibrator: Vibrator? = this.peeper.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        val vibrateFlag = this.payload.vibrate ?: false
        if (vibrator != null && vibrateFlag) {
            if (vibrator.hasVibrator()) {
                // The pattern is a 0 ms delay followed by one 1000 ms vibration.
                builder.setVibrate(longArrayOf(0L, 1000L))
            }
        }
        val unreadCount = this.payload.unreadCount
        if (unreadCount != null) {
            // The launcher badge is updated whenever the push carries an unread count, before the
            // notification itself is posted.
            this.peeper.updateLauncherBadge(unreadCount)
        }
        // The body is set both as collapsed text and as big text, so long bodies show in full when
        // expanded.
        builder.setContentTitle(this.payload.title).setContentText(this.payload.body).setStyle(NotificationCompat.BigTextStyle().bigText(this.payload.body))
        // The request code equals the id used for notify below, so each notification gets its own
        // PendingIntent. Under FLAG_CANCEL_CURRENT, a reused code would cancel the earlier intent.
        val requestCode: Int = NotificationCounter.notificationId
        val intent = Intent(this.peeper.context, PeepUIReceiver::class.java).setAction(PeepUIReceiver.action)
        intent.putExtra("data", this.data.text)
        // These two extras are what PeepUIReceiver reads back; the type travels as a serializable
        // NoticeType and is checked with an is-test there.
        intent.putExtra("type", this.type)
        builder.setContentIntent(PendingIntent.getBroadcast(this.peeper.context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT))
        val manager: NotificationManager = this.peeper.context.getSystemService("notification") as NotificationManager
        // Reads and then advances the shared counter: the first show posts id 200 and leaves 201
        // for the next. The counter lives only in memory, so it starts at 200 again in a new
        // process.
        var notificationId = NotificationCounter.notificationId
        val id = notificationId
        notificationId += 1
        NotificationCounter.notificationId = notificationId
        try {
            manager.notify(id, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
