/*
 * Builds a GET request for ranking data, on either the user path or the image path. The enum picks
 * the URL from the constructor arguments. The parsed RankingResponse is then handed to its own
 * processResult along with the Peep model.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.ranking.RankingResponse
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetRankingRequest(private val uid: UserId, private val imageId: ImageId?, private val reqType: RequestType) : PeepCommonRequest<RankingResponse>()
{
    enum class RequestType
    {
        user, image;

        // Only the user branch uses uid and only the image branch uses id. For example, user with
        // a uid whose id is "42" gives "/api/peep/feed/rank/user/42".
        fun getUrl(uid: UserId, id: ImageId?): String
        {
            return when(this) {
                user -> "/api/peep/feed/rank/user/" + uid.id
                image -> "/api/peep/feed/rank/image/" + id?.id
            }
        }
    }

    override val method: HTTPMethod get() = HTTPMethod.get

    override val url: String get()
    {
        return reqType.getUrl(uid, imageId)
    }

    override val responseType: Type get() = object : TypeToken<APIResponse<RankingResponse>>() {}.type

    /**
     * Unlike the other requests here, this one supplies no unique token.
     */
    override val uniqueToken: String? get() = null

    override fun processResult(peep: Peep, data: RankingResponse)
    {
        data.processResult(peep)
    }
}
