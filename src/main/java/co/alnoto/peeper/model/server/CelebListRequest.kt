/*
 * Fetches the celebrity list with a GET and applies it to the shared Peep. The common response
 * fields are processed first, then the celeb ID list, minus the current user's own uid, is stored.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CelebListRequest : PeepCommonRequest<CelebResponse>() {

    override val method: HTTPMethod
        get() = HTTPMethod.get

    override val responseType: Type
        get() = object : TypeToken<APIResponse<CelebResponse>>() {}.type


    override val uniqueToken: String
        get() = "CelebListRequest"

    override val url: String
        get() = "/api/peep/users/celebs"


    override fun processResult(peep: Peep, data: CelebResponse) {
        data.processResult(peep)
        peep.celebList.setIdList(ArrayList(data.celebList?.filter { it != peep.peeper.uid }))
        // A missing celebInfo gives an empty list, and a null uid becomes an empty string.
        peep.celebDefaultCheckList = data.celebInfo?.values?.filter {
            CelebCheck.Companion.from(it.defaultCheck) == CelebCheck.Check
        }?.map { it.uid ?: "" } ?: emptyList()
    }
}
