/*
 * Gson-mapped chat room record keyed by its JSON id; every property is a var, so room type,
 * members, last read id or image can change after parsing.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

class JsonChatRoom: Identifiable {
    @SerializedName("id")
    override var id: String? = null
    @SerializedName("type")
    var roomType: Int? = null
    @SerializedName("userIds")
    var userIds: java.util.ArrayList<String>? = null
    @SerializedName("lastReadId")
    var lastReadId: String? = null
    @SerializedName("imageId")
    var imageId: String? = null
}
