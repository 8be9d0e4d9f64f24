/*
 * Common response extended with the amount sent under giftFeedAmount.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class SponsorResponse: CommonPeepResponse() {
    @SerializedName("giftFeedAmount")
    var giftFeedAmount: Int? = null; private set
}
