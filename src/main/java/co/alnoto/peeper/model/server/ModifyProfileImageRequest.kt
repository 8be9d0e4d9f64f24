/*
 * Uploads or clears the user's profile image as a multipart form POST. The sender calls setupForm
 * to fill the form; a given image is encoded with maxSize 800 and attached under the image field
 * as profile.jpg. The shared response then updates Peep.
 */
package co.alnoto.peeper.model.server

import android.content.Context
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.upload.Uploadable
import com.google.gson.reflect.TypeToken
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ModifyProfileImageRequest(
    val context: Context,
    val image: Uploadable?
): PeepCommonRequest<CommonPeepResponse>(), PeepFormRequest {

    override val responseType: java.lang.reflect.Type get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override val method: HTTPMethod get() = HTTPMethod.post
    override val url: String get() = "/api/peep/user/profile/image"
    override val uniqueToken: String get() = "ModifyProfileImageRequest"

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }

    override fun setupForm(form: MultipartBody.Builder) {
        // With no image, one empty form part is sent and no image field is present.
        if (image == null) {
            form.addPart(RequestBody.create(MultipartBody.FORM, ""))
        } else {
            // A null path from the encoder stops form building by throwing an Error, not an
            // Exception, so handlers that catch only Exception will not see it.
            val imagePath = image.getImageToUploadSync(context, maxSize = 800)
                ?: throw Error("Image encode error.")

            form.addFormDataPart("image", "profile.jpg",
                RequestBody.create(MultipartBody.FORM, File(imagePath)))
        }
    }
}
