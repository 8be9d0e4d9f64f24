/*
 * Attendance reply holding the common Peep response fields plus the goods info, filled in by Gson.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.server.model.JsonGoodsInfo
import com.google.gson.annotations.SerializedName

class AttendanceCheckResponse : CommonPeepResponse() {
    @SerializedName("goods")
    var goods: JsonGoodsInfo? = null
        private set
}
