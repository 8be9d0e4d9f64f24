package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class ImagePopupResponse: CommonPeepResponse() {
    /**
     * The popup image and its size in pixels; each stays null when the response lacks it.
     */
    @SerializedName("url")
    var url: String? = null; private set
    @SerializedName("width")
    var width: Int? = null; private set
    @SerializedName("height")
    var height: Int? = null; private set
}
