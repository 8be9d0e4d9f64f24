/*
 * Gson-mapped memory for one day: a MemoryMeta header plus shared image strings, both nullable.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.server.PeepResponse
import com.google.gson.annotations.SerializedName

class MemoryDaily : PeepResponse {
    @SerializedName("meta")
    val meta: MemoryMeta? = null
    @SerializedName("shared_images")
    val shared_images: ArrayList<String>? = null
}
