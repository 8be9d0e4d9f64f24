/*
 * Gson-mapped goods entry keyed by its JSON id, with a type code and an amount, both nullable.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.cache.Identifiable
import com.google.gson.annotations.SerializedName

class JsonGoodsInfo : Identifiable {
    @SerializedName("id")
    override var id: String? = null

    @SerializedName("type")
    val type: Int? = null

    @SerializedName("amount")
    val amount: Int? = null
}
