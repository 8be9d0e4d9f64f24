/*
 * Describes a GET request for notice popup data: the response is read as an APIResponse wrapping a
 * NoticeResponse, and processResult passes that data to its own processResult along with the Peep
 * model.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GetNoticePopupRequest : PeepCommonRequest<NoticeResponse>() {
    override val method: HTTPMethod get() = HTTPMethod.get

    override val url: String get() {
        return "/api/peep/notice"
    }

    override val responseType: Type get() = object : TypeToken<APIResponse<NoticeResponse>>() {}.type

    override val uniqueToken: String? get() = "notice_popup"

    override fun processResult(peep: Peep, data: NoticeResponse)
    {
        data.processResult(peep)
    }
}
