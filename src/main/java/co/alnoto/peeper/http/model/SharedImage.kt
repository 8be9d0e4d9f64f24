/*
 * Holds one shared image, with each field tied to a JSON key by Gson's SerializedName, and can
 * also be built locally as a placeholder. The constructor always creates an empty sharedWith list.
 * When withEmptyData is true it also sets id to placeHolderId, owner to the peeper's uid and
 * permission to SharePermission.all's code, and zeroes the counters and timestamps. When it is
 * false, every field other than sharedWith stays null until something assigns it.
 */
package co.alnoto.peeper.http.model

import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

/**
 * Shared Image
 */
open class SharedImage(
        peeper: Peeper,
        withEmptyData: Boolean,
        placeHolderId: String)
    : Identifiable {

    @SerializedName("id")
    override var id: String? = null

    @SerializedName("link")
    var link: String? = null

    @SerializedName("link_t")
    var linkThumbnail: String? = null

    @SerializedName("org_id")
    var originalImageId: String? = null

    @SerializedName("rel")
    var reshowRelationship: Int? = null

    @SerializedName("rc")
    var readCount: Int? = null

    @SerializedName("rsc")
    var reshowCount: Int? = null

    @SerializedName("storedFeed")
    var storedFeedCount: Int? = null

    @SerializedName("num_accessible")
    var numAccessible: Int? = null

    @SerializedName("tags")
    var tags: String? = null

    @SerializedName("reshow_enabled")
    var reshowEnabled: Int? = null

    @SerializedName("width")
    var width: Int? = null

    @SerializedName("height")
    var height: Int? = null

    @SerializedName("owner")
    var owner: String? = null

    @SerializedName("permission")
    var permission: Int? = null

    @SerializedName("expire_at")
    var expiredTime: Long? = null

    @SerializedName("chat_enabled")
    var chatEnabled: Int? = null

    @SerializedName("download_enabled")
    var downloadEnabled: Int? = null

    @SerializedName("hasChat")
    var hasChat: Int? = null

    /**
     * Non-null but with no initializer here; the init block assigns it, so a new instance starts
     * with an empty list, never null.
     */
    @SerializedName("shared_with")
    var sharedWith: ArrayList<String>

    @SerializedName("ct")
    var createdAt: Long? = null

    @SerializedName("last_chat_at")
    var lastChatAt: Long? = null

    @SerializedName("unread")
    var unread: Int? = null

    init {
        sharedWith = ArrayList()

        // Only placeholders get defaults, and even then link, linkThumbnail, width, height, tags
        // and the reshow fields stay null.
        if(withEmptyData) {
            id = placeHolderId
            permission = SharePermission.all.intValue
            expiredTime = 0L
            owner = peeper.uid
            readCount = 0
            chatEnabled = 0
            downloadEnabled = 0
            hasChat = 0
            createdAt = 0L
            numAccessible = 0
            unread = 0
            lastChatAt = 0L
        }
    }
}
