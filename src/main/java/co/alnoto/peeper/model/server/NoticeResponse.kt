/*
 * Shared response that also carries notice snapshots.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.server.model.JsonNoticeSnapshot
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class NoticeResponse: CommonPeepResponse() {

    /**
     * Gson fills it from the notices field; it stays null when that field is absent.
     */
    @SerializedName("notices")
    var noticeList: ArrayList<JsonNoticeSnapshot>? = null
        private set

}
