/*
 * Uploads an image as a multipart form to create an open chat, with an optional title, and applies
 * the CreateOpenChattingresponse to the shared Peep.
 */
package co.alnoto.peeper.model.server

import android.content.Context
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.server.chats.CreateOpenChattingresponse
import co.alnoto.peeper.model.upload.Uploadable
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CreateOpenChattingRequest(val context: Context, val image: Uploadable, val title: String = "") :
    PeepCommonRequest<CreateOpenChattingresponse>(), PeepFormRequest {


    override val method: HTTPMethod
        get() = HTTPMethod.post

    override val responseType: Type
        get() = object : TypeToken<APIResponse<CreateOpenChattingresponse>>() {}.type

    override val url: String
        get() = "/api/peep/open_chat"

    /**
     * Built from the image hash, so two requests for the same image share one token.
     */
    override val uniqueToken: String
        get() = "open_chat_" + image.hash

    override fun setupForm(form: MultipartBody.Builder) {
        // Encoding runs synchronously on the calling thread with the argument 800. A null path
        // aborts form setup with an Error.
        val filePath = this.image.getImageToUploadSync(this.context, 800) ?: throw Error("Image encode error.")
        form.addFormDataPart("image", "profile.jpg", RequestBody.create(MultipartBody.FORM, File(filePath)))

        // An empty title, which is the default, leaves the title part out.
        if (title.isNotEmpty()) {
            form.addFormDataPart("title", title)
        }

    }

    override fun processResult(peep: Peep, data: CreateOpenChattingresponse) {
        data.processResult(peep)
    }
}
