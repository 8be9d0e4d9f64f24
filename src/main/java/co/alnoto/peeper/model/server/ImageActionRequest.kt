/*
 * Sends one of four actions on an image. The action type selects the URL, the HTTP verb and, for
 * reports, a body. After the server reply has gone through CommonPeepResponse.processResult, it
 * updates the local Peep model to match the action.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.ReportReasonType
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ImageActionRequest(val imageId: String, val requestType: RequestType, val reportReason: ReportReasonType? = null) : PeepCommonRequest<CommonPeepResponse>() {
    enum class RequestType {
        stopSharing, report, view, undoReshow;

        fun getUrl(imageId: String): String
        {
            return when(this) {
                stopSharing -> "/api/peep/image/$imageId/remove"
                report -> "/api/peep/image/$imageId/report"
                view -> "/api/peep/image/$imageId/view"
                undoReshow -> "/api/peep/image/$imageId/reshow/undo"
            }
        }

        /**
         * Only view is a GET. The other three actions change server state and are sent as POST.
         */
        fun method(): HTTPMethod
        {
            return when(this) {
                view -> HTTPMethod.get
                else -> HTTPMethod.post
            }
        }
    }

    override val method: HTTPMethod get() = requestType.method()

    override val url: String get() = requestType.getUrl(imageId)

    /**
     * The token depends only on imageId, so different action types on the same image share one
     * token.
     */
    override val uniqueToken: String? get() = "change_on_$imageId"

    /**
     * A report sends a map such as {"reason": 3}, taken from reportReason.intValue. The other
     * action types send no parameters.
     */
    override val params: Any? get() {
        if (requestType == RequestType.report) {
            return hashMapOf<String, Int>().apply {
                // For a report, reportReason must be supplied; if it was left at its default null,
                // the !! throws a NullPointerException.
                this["reason"] = reportReason!!.intValue
            }
        }
        return null
    }

    override val responseType: Type get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override fun processResult(peep: Peep, data: CommonPeepResponse)
    {
        data.processResult(peep)
        // The local updates run after the common response processing. They only affect images
        // already known to peep, because getImageOrNull returns null otherwise and the step is
        // then skipped.
        when(requestType) {
            ImageActionRequest.RequestType.stopSharing -> {
                peep.getImageOrNull(imageId)?.let { image ->
                    image.clearLinks()
                    // Removes the image id from the current user's sharedImages, when a current
                    // user is loaded.
                    peep.me.get().value?.sharedImages?.removeId(imageId)
                }
            }
            ImageActionRequest.RequestType.report -> {
                peep.getImageOrNull(imageId)?.markBlocked()
            }
            ImageActionRequest.RequestType.undoReshow -> {
                // Refreshes the current user's profile first. If the reshown image records an
                // originalImageId, and that original image is known and has an owner, it also
                // refreshes the owner's profile and then reverts the reshow locally.
                peep.me.get().value?.userId?.let { myId ->
                    peep.peeper.request(GetUserProfileRequest(myId))
                    peep.getImageOrNull(imageId)?.run {
                        originalImageId?.let { originalImageId ->
                            peep.getImageOrNull(originalImageId)?.owner?.let { ownerId ->
                                peep.peeper.request(GetUserProfileRequest(ownerId))
                                peep.undoReshow(originalImageId)
                            }
                        }
                    }

                }
            }
            ImageActionRequest.RequestType.view -> {
            }
        }
    }
}
