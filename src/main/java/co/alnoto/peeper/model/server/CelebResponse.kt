/*
 * Celeb list response that adds a string-keyed celebInfo map to the common response fields.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class CelebResponse : CommonPeepResponse() {
    @SerializedName(value = "celebInfo")
    var celebInfo: HashMap<String, CelebInfo>? = null
        private set
}
