/*
 * Sends feeds to a user or to an image with a POST. The request type picks which id goes into the
 * path, and the body carries only the amount.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.manager.Feeds
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.UserId
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SendFeedRequest(private val uid: UserId, private val imageId: ImageId, private val feeds: Feeds, private val reqType : RequestType): PeepCommonRequest<CommonPeepResponse>() {
    enum class RequestType{
        user, image;

        /**
         * Only the id that matches the type is used; for example user with uid.id 7 gives
         * "/api/peep/feed/user/7" and imageId is ignored.
         */
        fun getUrl(uid : UserId, imageId: ImageId) = when(this){
            user -> "/api/peep/feed/user/${uid.id}"
            image -> "/api/peep/feed/image/${imageId.id}"
        }
    }
    override val method: HTTPMethod
        get() = HTTPMethod.post
    override val url: String
        get() {
            return reqType.getUrl(uid, imageId)
        }
    /**
     * Returns null, unlike the fixed-token requests.
     */
    override val uniqueToken: String?
        get() = null
    override val params: Any?
        get() {
            val parameters = hashMapOf(
                    "amount" to feeds.amount
            )
            return parameters
        }
    override val responseType: Type
        get() {
            return object : TypeToken<APIResponse<CommonPeepResponse>>() {
            }.type
        }

    /**
     * The body has only the common processing; nothing specific to feeds is applied here.
     */
    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
