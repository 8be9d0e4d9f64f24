/*
 * Asks the server to prepare an image upload for one upload task: a POST whose body is built from
 * the task, keyed by the task identifier so each task has its own token, and whose result, once
 * applied to the Peep, leaves the server's upload id in uploadId.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.upload.UploadViewModel
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class PlanUploadRequest(val task: UploadViewModel): PeepCommonRequest<CommonPeepResponse>() {
    override val responseType: Type get() = object: TypeToken<APIResponse<CommonPeepResponse>>(){}.type
    override val method: HTTPMethod
        get() = HTTPMethod.post
    override val url: String
        get() = "/api/peep/images/prepare"

    override val uniqueToken: String
        get() = "planUpload_${task.identifier}"

    override val params: Any
        get() = PlanUploadRequestParam(task)

    internal var uploadId: String? = null

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
        // Throws if the server sent no upload id.
        uploadId = data.uploadID!!
    }

}
