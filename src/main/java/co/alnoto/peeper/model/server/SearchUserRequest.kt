/*
 * Searches users by free text with a POST and stores the returned ids as the Peep's searched-user
 * list.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SearchUserRequest(val query: String): PeepCommonRequest<CommonPeepResponse>() {
    override val method: HTTPMethod = HTTPMethod.post
    override val url = "/api/peep/search"
    /**
     * The query is part of the token, so requests for different queries give different tokens.
     */
    override val uniqueToken: String?
        get() = "SearchUserRequest_${query}"
    override val params: Any?
        get() {
            return PeepQuery().apply {
                // The qualified this is needed because inside apply the bare name query refers to
                // PeepQuery's own field.
                query = this@SearchUserRequest.query
            }
        }
    override val responseType: Type
        get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
        peep.searchedUserList.setIdList(data.list)
    }

}
