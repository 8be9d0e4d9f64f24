/*
 * Body parameter carrying one optional query string, sent as "query".
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class PeepQuery: PeepBodyParam {
    @SerializedName("query") var query: String? = null

}
