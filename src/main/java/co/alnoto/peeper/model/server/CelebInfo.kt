/*
 * A Gson-mapped record of a uid and its default check flag, identified by the uid.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

class CelebInfo : Identifiable {
    @SerializedName("uid")
    var uid : String? = null;

    @SerializedName("check_default")
    var defaultCheck: Int? = null;

    override val id : String? ; get() {
    return uid
}
}
