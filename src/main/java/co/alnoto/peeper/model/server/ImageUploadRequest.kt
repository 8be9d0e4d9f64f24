/*
 * Uploads an image as a multipart POST form. setupForm adds the encoded image file, the upload id
 * and optional tags. The server reply is applied to the Peep model through CommonPeepResponse.
 */
package co.alnoto.peeper.model.server

import android.content.Context
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.upload.Uploadable
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ImageUploadRequest(val context: Context, val image: Uploadable, val uploadId: String, val tags: String) : PeepCommonRequest<CommonPeepResponse>(), PeepFormRequest
{
    override val method: HTTPMethod get() = HTTPMethod.post

    override val url: String get()
    {
        return "/api/peep/images?v=4"
    }

    override val responseType: Type get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    // The token combines uploadId with the image hash, so separate uploads of one image under
    // different ids get different tokens.
    override val uniqueToken: String? get() = "image_upload_" + uploadId + " _" + image.hash

    override fun setupForm(form: MultipartBody.Builder)
    {
        // Encodes the image synchronously on the calling thread and wraps the resulting file path.
        // If getImageToUploadSync returns null, it throws an Error instead of sending a form
        // without an image.
        form.addFormDataPart("image", "profile.jpg", RequestBody.create(MultipartBody.FORM,
                File(image.getImageToUploadSync(context, 800) ?: throw Error("Image encode error."))))
        form.addFormDataPart("upload_id", uploadId)
        // The tags part is left out entirely when tags is empty.
        if (tags.isNotEmpty())
            form.addFormDataPart("tags", tags)
    }

    override fun processResult(peep: Peep, data: CommonPeepResponse)
    {
        data.processResult(peep)
    }
}
