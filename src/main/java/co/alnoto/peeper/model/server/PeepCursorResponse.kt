/*
 * Gson-mapped paging response adding older and recent cursor strings; Gson fills them from JSON,
 * while callers outside the class can only read them.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class PeepCursorResponse: CommonPeepResponse(), CursorResponse {

    @SerializedName("cursorOlder") override var cursorOlder: String? = null
        private set
    @SerializedName("cursorRecent") override var cursorRecent: String? = null
        private set
}
