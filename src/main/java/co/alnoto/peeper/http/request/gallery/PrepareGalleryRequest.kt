/*
 * Gson request body whose gallery options are plain integers and whose user ids go out under
 * user_ids; every value must be given to the constructor.
 */
package co.alnoto.peeper.http.request.gallery

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class PrepareGalleryRequest(
        @SerializedName(value = "planned") var planned: Int,
        @SerializedName(value = "permission") var permission: Int,
        @SerializedName(value = "chat") var chat: Int,
        @SerializedName(value = "download") var download: Int,
        @SerializedName(value = "expiresAfter") var expiresAfter: Int,
        @SerializedName(value = "user_ids") var userIds: ArrayList<String>
)
