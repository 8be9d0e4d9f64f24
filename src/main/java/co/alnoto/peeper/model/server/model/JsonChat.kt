/*
 * Gson-mapped chat message whose JSON id doubles as its Identifiable key, while "ts", "room" and
 * "msg" map onto renamed Kotlin properties.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

class JsonChat : Identifiable {
    @SerializedName("id")
    override var id: String? = null
    @SerializedName("sender")
    val sender: String? = null
    @SerializedName("ts")
    val timestamp: Long? = null
    @SerializedName("type")
    val type: Int? = null
    @SerializedName("room")
    val roomId: String? = null
    @SerializedName("msg")
    val message: String? = null
}
