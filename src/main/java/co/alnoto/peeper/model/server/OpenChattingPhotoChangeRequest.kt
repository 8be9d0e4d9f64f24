/*
 * Uploads a new image for an open chat room as a multipart POST. setupForm encodes the image,
 * attaches it as profile.jpg and adds the room id; the OkResponse is not used.
 */
package co.alnoto.peeper.model.server

import android.content.Context
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.upload.Uploadable
import com.google.gson.reflect.TypeToken
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody

class OpenChattingPhotoChangeRequest(
    val context: Context,
    val image: Uploadable,
    val roomId: String
): PeepCommonRequest<OkResponse>(), PeepFormRequest {

    override val responseType: java.lang.reflect.Type get() = object : TypeToken<APIResponse<OkResponse>>() {}.type

    override val method: HTTPMethod get() = HTTPMethod.post
    override val url: String get() = "/api/peep/open_chat/$roomId/image"
    /**
     * Includes room id and image hash, so it differs per room and per image; room abc with hash h1
     * gives open_chat_change_photo_abch1.
     */
    override val uniqueToken: String get() = "open_chat_change_photo_$roomId${image.hash}"

    override fun setupForm(form: MultipartBody.Builder) {
        // Unlike the profile image request, an image is required; a failed encode throws an Error.
        val imagePath = image.getImageToUploadSync(context, maxSize = 800)
            ?: throw Error("Image encode error.")

        form.addFormDataPart("image", "profile.jpg",
            RequestBody.create(MultipartBody.FORM, File(imagePath)))
        form.addFormDataPart("roomId", roomId)
    }

    override fun processResult(peep: Peep, data: OkResponse) {
    }
}
