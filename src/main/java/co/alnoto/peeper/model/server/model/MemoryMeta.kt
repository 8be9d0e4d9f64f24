/*
 * Gson-mapped memory header used by MemoryDaily and MemoryMonthly: creation time, title, memId and
 * several counts.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.server.PeepResponse
import com.google.gson.annotations.SerializedName

class MemoryMeta : PeepResponse {
    @SerializedName("createdAt")
    val createdAt: Long? = null
    @SerializedName("title")
    val title: String? = null
    @SerializedName("memId")
    val memId: String? = null
    @SerializedName("viewCnt")
    val viewCnt: Int? = null
    @SerializedName("chatCnt")
    val chatCnt: Int? = null
    @SerializedName("imageCnt")
    val imageCnt: Int? = null
    /**
     * The JSON key is spelled "dayaryCnt"; renaming it here stops Gson from filling this count.
     */
    @SerializedName("dayaryCnt")
    val dayaryCnt: Int? = null
}
