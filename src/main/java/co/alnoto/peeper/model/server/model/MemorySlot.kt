/*
 * Gson-mapped memory slot quota for a uid: used and max counts plus isUnlimit, which arrives as an
 * Int rather than a Boolean.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.server.PeepResponse
import com.google.gson.annotations.SerializedName

class MemorySlot : PeepResponse {

    @SerializedName("uid")
    val uid: String? = null
    @SerializedName("used")
    val used: Int? = null
    @SerializedName("max")
    val max: Int? = null
    @SerializedName("isUnlimit")
    val isUnlimit: Int? = null
}
