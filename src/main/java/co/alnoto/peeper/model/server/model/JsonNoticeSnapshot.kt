/*
 * Gson-mapped notice popup record that NoticeSnapshot wraps to turn its type and where codes into
 * enums.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

class JsonNoticeSnapshot constructor(empty: Boolean) : Identifiable {
    @SerializedName("noticeId")
    var noticeId: String? = null
    @SerializedName("type")
    val type: Int? = null
    @SerializedName("title")
    val title: String? = null
    @SerializedName("desc")
    val desc: String? = null
    @SerializedName("where")
    val where: Int? = null

    /**
     * Computed on every read, so reassigning noticeId also changes the cache id.
     */
    override val id: String?
        get() = noticeId
}
