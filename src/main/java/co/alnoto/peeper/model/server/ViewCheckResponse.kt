/*
 * The reply to a view check, adding the read count from field "rc" to the common fields.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class ViewCheckResponse: CommonPeepResponse() {
    @SerializedName("rc")
    var readCount:Int? = null
        private set
}
