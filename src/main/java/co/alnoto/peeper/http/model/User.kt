/*
 * Holds one user profile, with each field tied to a JSON key by Gson's SerializedName, and most
 * profile values wrapped in Result. It extends BaseObservable so data binding can observe
 * peepingCount, whose setter sends a change notice. Passing true to the constructor fills
 * placeholder values; the shared User.Unknown instance is built that way. Passing false leaves
 * every field null until something assigns it.
 */
package co.alnoto.peeper.http.model

import android.databinding.BaseObservable
import android.databinding.Bindable
import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

/**
 * User model
 */
open class User(withUnknownValue: Boolean)
    : BaseObservable(), Identifiable {

    /**
     * User ID : uid
     */
    @SerializedName("uid")
    var uid: String? = null

    /**
     * Exposes uid for Identifiable, so it is null whenever uid is null, and "0" for the unknown
     * user.
     */
    override val id: String?
        get() = uid

    /**
     * Account type
     */
    @SerializedName("accountType")
    var accountType: Int? = null

    /**
     * First Name : first_name
     */
    @SerializedName("first_name")
    var firstName: Result<String>? = null

    /**
     * Last Name : last_name
     */
    @SerializedName("last_name")
    var lastName: Result<String>? = null

    /**
     * User Name : un
     */
    @SerializedName("un")
    var un: Result<String>? = null

    /**
     * Email : email
     */
    @SerializedName("email")
    var email: Result<String>? = null

    /**
     * Phone : phone
     */
    @SerializedName("phone")
    var phone: Result<String>? = null

    /**
     * Phone Status : phone_status
     */
    @SerializedName("phone_status")
    var phoneStatus: Result<Int>? = null

    /**
     * Birth Year : birth_year
     */
    @SerializedName("birth_year")
    var year: Result<Int>? = null

    /**
     * Birth Month : birth_month
     */
    @SerializedName("birth_month")
    var month: Result<Int>? = null

    /**
     * Birth Day : birth_day
     */
    @SerializedName("birth_day")
    var day: Result<Int>? = null

    /**
     * Profile Image : image
     */
    @SerializedName("image")
    var image: Result<String>? = null

    /**
     * Profile Thumbnail Image : image_t(image thumbnail)
     */
    @SerializedName("image_t")
    var imageThumbnail: Result<String>? = null

    /**
     * Profile Thumbnail Image : image_t_m(image thumbnail medium size)
     */
    @SerializedName("image_t_m")
    var imageThumbnailMedium: Result<String>? = null

    /**
     * Friend flag : friend
     */
    @SerializedName("friend")
    var friend: Result<Int>? = null

    /**
     * Follow flag : follow
     */
    @SerializedName("follow")
    var follow: Result<Int>? = null

    /**
     * Block flag : blocked
     */
    @SerializedName("blocked")
    var blockStatus: Result<Int>? = null
        /**
         * Only code inside User can assign this, and the init block does not, so it stays null
         * even for the unknown user.
         */
        private set

    @SerializedName("shared_images")
    var sharedImages: ArrayList<String>? = null

    /**
     * Original Phone : phone_orig
     */
    @SerializedName("phone_orig")
    var phoneOriginal: Result<String>? = null

    /**
     * Peeper Count : peeper_count
     */
    @SerializedName("peeper_count")
    var peeperCount: Result<Int>? = null

    @SerializedName("msg")
    var msg: Result<String>? = null

    @SerializedName("friends_count")
    var friendsCount: Result<Int>? = null

    /**
     * peeping count
     */
    @Bindable
    @SerializedName("peeping_count")
    var peepingCount: Result<Int>? = null
        set(value) {
            // The field is stored before the notification is sent, so bound views that read
            // peepingCount when notified see the new value. Assignments in init also go through
            // this setter and send the notice.
            field = value

            // data binding id of peepingCount
            notifyPropertyChanged(18)
        }

    @SerializedName("city")
    var city: Result<String>? = null

    @SerializedName("timezone")
    var timeZone: Result<String>? = null

    @SerializedName("gender")
    var gender: Result<Int>? = null

    /**
     * These counters and the fields after them are plain nullable values, not Result-wrapped,
     * apart from attentionCount, and the unknown-user init leaves all of the plain ones null.
     */
    @SerializedName("totalReceivedFeeds")
    var totalReceivedFeeds: Int? = null

    @SerializedName("usedMemSlotCnt")
    var usedMemSlotCnt: Int? = null

    @SerializedName("maxMemSlotCnt")
    var maxMemSlotCnt: Int? = null

    @SerializedName("isMemUnlimit")
    var isMemUnlimit: Int? = null

    @SerializedName("storedFeed")
    var storedFeedCount: Int? = null

    @SerializedName("createdAt")
    var createdAt: Long? = null

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("latestUploadAt")
    var latestUploadAt: Long? = null

    @SerializedName("accViewCount")
    var accountTotalViewCount: Int? = null

    @SerializedName("attentionCount")
    var attentionCount: Result<Int>? = null

    @SerializedName("feed_c")
    var paidFeedCount: Int? = null

    @SerializedName("feed_g")
    var freeFeedCount: Int? = null

    init {
        // Only the placeholder path assigns values; with false, every field keeps its null
        // default.
        if(withUnknownValue) {
            uid = "0"
            firstName = Result("Unknown")
            lastName = Result("User")
            un = Result("Unknown")
            email = Result("unknown@mail.example")
            phone = Result("0")
            phoneStatus = Result(0)
            year = Result(1982)
            month = Result(1)
            day = Result(1)
            // The image links, and later city and timeZone, are set to null explicitly, so the
            // unknown user has no picture and no location.
            image = null
            imageThumbnail = null
            imageThumbnailMedium = null
            friend = Result(0)
            follow = Result(0)
            sharedImages = ArrayList()
            phoneOriginal = Result("0")
            peeperCount = Result(0)
            msg = Result("msg")
            friendsCount = Result(0)
            peepingCount = Result(0)
            city = null
            timeZone = null
            gender = Result(0)
            attentionCount = Result(0)
            // Stores Normal's integer code, so AccountType.fromValue on this user's accountType
            // gives back Normal.
            accountType = AccountType.Normal.intValue
        }
    }

    /**
     * Unknown is built once, with placeholder values, when the companion is first loaded. Its
     * fields are var, so a change made through one reference is seen by every other user of
     * User.Unknown.
     */
    companion object {
        /**
         * Unknown peeper user
         */
        val Unknown: User = User(true)
    }
}
