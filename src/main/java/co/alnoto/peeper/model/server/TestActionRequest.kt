/*
 * Posts a test action for a shared image to a URL built from the chosen RequestType and the image
 * id, sends no params and does nothing with the OkResponse. The id is captured into imageId when
 * the request is built, so the URL uses that value.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class TestActionRequest(val image: SharedImageViewModel, val reqType: RequestType)
    : PeepCommonRequest<OkResponse>() {
    val imageId = image.id

    override val responseType: Type get() = object: TypeToken<APIResponse<OkResponse>>() {}.type

    override val method: HTTPMethod get() {
        return HTTPMethod.post
    }

    override val url: String get() {
        return reqType.getUrl(imageId)
    }

    override val uniqueToken: String get() = "TestRequest"

    override val params: Any? get() {
        return null
    }

    override fun processResult(peep: Peep, data: OkResponse) {
    }

    enum class RequestType {
        expire;

        /**
         * The when must cover every constant because it is the return value, so a new constant
         * needs its own branch; expire with id "a1" gives "/api/test/image/a1/expire".
         */
        fun getUrl(imageId: String): String{
            return when(this) {
                expire -> "/api/test/image/$imageId/expire"
            }
        }

    }
}
