/*
 * Builds a GET for one cursor-paged list chosen by CursorType and fixes its query URL at
 * construction. On success, the decoded PeepCursorResponse first applies itself to the Peep, then
 * goes to that type's CursorIdList.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.Peeper
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * cursor 목록 요청
 */

class CursorRequest(
    peeper: Peeper,
    val type: CursorType,
    val recent: Boolean = true,
    pageSize: Int = 1000
) : PeepCommonRequest<PeepCursorResponse>() {

    val cursor: String
    override val url: String

    init {
        type.getCursorArray(peeper.db)
        var v: String? = null
        cursor = when (type) {
            CursorType.peepings, CursorType.friends -> "0"
            CursorType.friendRequests -> "0"
            CursorType.noticeMe -> {
                v = "4"
                "0"
            }
            CursorType.noticePeople -> {
                v = "4"
                "0"
            }
        }
        // mode is 1 for recent and 2 otherwise, and v=4 is added only for the two notice types;
        // for example friends, recent, default size gives
        // /api/peep/users?cursor=0&mode=1&pageSize=1000&type=friends.
        url = "${type.baseCursorUrl}?cursor=${cursor}&mode=${if (recent) 1 else 2}&pageSize=${pageSize}&type=${type.type}" + (v?.let { "&v=$v" } ?: "")
    }

    override val responseType: Type
        get() = object : TypeToken<APIResponse<PeepCursorResponse>>() {}.type

    override val method: HTTPMethod
        get() = HTTPMethod.get

    /**
     * The token combines list and direction, so recent and older fetches of one list get different
     * keys.
     */
    override val uniqueToken: String
        get() = "${type.queryType}_${recent}"

    override fun processResult(peep: Peep, data: PeepCursorResponse) {
        data.processResult(peep)
        type.getCursorArray(peep).applyResponse(data, recent, cursor == "0")
    }
}
