/*
 * Gson-mapped ranking row keyed by its JSON id, giving a uid, rank position and amount, each null
 * when its key is missing.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

class JsonRankInfo : Identifiable {
    @SerializedName("id")
    override var id: String? = null

    @SerializedName("uid")
    val uid: String? = null

    @SerializedName("rank")
    val rank: Int? = null

    @SerializedName("amount")
    val amount: Int? = null
}
