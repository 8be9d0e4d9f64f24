/*
 * Snapshots an upload task's observable settings into Gson-serialized request fields when
 * constructed; later changes to the task do not alter an instance that already exists.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.upload.UploadViewModel
import com.google.gson.annotations.SerializedName

class PlanUploadRequestParam(task: UploadViewModel) {
    @SerializedName("planned") val numImages = task.assets.value.size
    @SerializedName("permission") val permission = task.sharePermission.value.intValue
    @SerializedName("expiresAfter") val expiresAfter = task.expirySeconds.value.toInt()
    /**
     * Booleans go out as 1 or 0, here and in the next two fields.
     */
    @SerializedName("download") val downloadEnabled = if (task.downloadEnabled.value) 1 else 0
    @SerializedName("reshow") val reshowEnabled = if (task.sharingAll.value) 1 else 0
    @SerializedName("chat") val chatEnabled = if (task.chatEnabled.value) 1 else 0
    /**
     * Stays null unless sharing with selected friends; Gson leaves null fields out by default.
     */
    @SerializedName("user_ids") var selectedUserIds: ArrayList<String>? = null

    init {
        if (task.sharePermission.value == SharePermission.selectedFriends) {
            // Copies the ids into a new list; userIds must be non-null in this case or this
            // throws.
            selectedUserIds = ArrayList(task.sharedUsers.userIds!!)
        }
    }
}
