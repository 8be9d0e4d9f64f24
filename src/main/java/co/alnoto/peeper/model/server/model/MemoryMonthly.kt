/*
 * Gson-mapped month of memories: day strings, a map from string keys to MemoryDaily entries under
 * "memory", and a month-level MemoryMeta.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.server.PeepResponse
import com.google.gson.annotations.SerializedName

class MemoryMonthly : PeepResponse {
    @SerializedName("days")
    val days: ArrayList<String>? = null
    @SerializedName("memory")
    val memoryItem: HashMap<String, MemoryDaily>? = null
    @SerializedName("meta")
    val meta: MemoryMeta? = null
}
