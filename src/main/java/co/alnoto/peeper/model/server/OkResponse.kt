/*
 * Minimal response holding only the server's integer ok field.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class OkResponse : PeepResponse {

    @SerializedName("ok")
    var ok: Int? = null
        private set
}
