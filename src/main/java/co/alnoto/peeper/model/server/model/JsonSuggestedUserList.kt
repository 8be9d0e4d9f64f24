/*
 * Gson-mapped enable flag for the suggested user list; its id is a constant, not parsed JSON.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

class JsonSuggestedUserList : Identifiable {
    @SerializedName("enable")
    val enable: Boolean? = null
    override val id: String = ""
}
