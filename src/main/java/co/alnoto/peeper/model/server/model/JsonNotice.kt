/*
 * Gson-mapped notice keyed by its JSON id, carrying sender, creation time, a noti_type code,
 * shared image strings and a count; snake_case keys map to camelCase properties.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

class JsonNotice : Identifiable {
    @SerializedName("id")
    override val id: String? = null
    @SerializedName("sender")
    val sender: String? = null
    @SerializedName("created_at")
    val createdAt: Long? = null
    @SerializedName("noti_type")
    val noticeType: Int? = null
    @SerializedName("shared_images")
    val sharedImages: ArrayList<String>? = null
    @SerializedName("count")
    val count: Int? = null
}
