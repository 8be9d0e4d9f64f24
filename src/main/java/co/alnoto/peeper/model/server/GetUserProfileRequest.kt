/*
 * Fetches a user's profile with a GET request and applies the returned CommonPeepResponse to the
 * Peep model. Callers can pass either a raw id string or any TargetUidConvertible.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.TargetUidConvertible
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetUserProfileRequest(private val uid: String) : PeepCommonRequest<CommonPeepResponse>() {
    /**
     * Converts the target to an id string through targetUserId(), so both constructors end up
     * building the same URL and token.
     */
    constructor(targetUid: TargetUidConvertible) : this(targetUid.targetUserId())

    override val method: HTTPMethod get() = HTTPMethod.get

    override val url: String get()
    {
        // For example, uid "abc" gives "/api/peep/user/abc?v=4".
        return "/api/peep/user/" + uid + "?v=4"
    }

    override val responseType: Type get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    /**
     * The token includes uid, so requests for different users get distinct tokens, while repeated
     * requests for one user share a token.
     */
    override val uniqueToken: String? get() = "getUserProfile_$uid"

    override fun processResult(peep: Peep, data: CommonPeepResponse)
    {
        data.processResult(peep)
    }
}
