/*
 * Maps a popup type to a fixed server identifier and requests that popup's image data with a GET
 * request. The response is parsed as an ImagePopupResponse. Every instance shares the fixed token
 * "ImagePopupRequest", whatever the popup type.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.controller.activity.guide.ImagePopupActivity
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ImagePopupRequest(private val popupType: ImagePopupActivity.PopupType) : PeepCommonRequest<ImagePopupResponse>()
{
    override val method: HTTPMethod get() = HTTPMethod.get

    /**
     * The when covers every PopupType, so adding a new type requires a new branch here. Invalid
     * maps to an empty id, which gives the URL "/api/peep/popup/image/".
     */
    private fun getImagePopupId(): String
    {
        return when(popupType) {
            ImagePopupActivity.PopupType.Invalid -> ""
            ImagePopupActivity.PopupType.Award -> "HOW_TO_ELECT_MONTHLY_AWARD"
            ImagePopupActivity.PopupType.Anniversary -> "ANNIVERSARY_OF_MONTH"
            ImagePopupActivity.PopupType.Billboard -> "BILLBOARD_MONTHLY_AWARD"
        }
    }

    override val url: String get()
    {
        return "/api/peep/popup/image/" + getImagePopupId()
    }

    override val responseType: Type get() = object : TypeToken<APIResponse<ImagePopupResponse>>() {}.type

    override val uniqueToken: String? get() = "ImagePopupRequest"

    override fun processResult(peep: Peep, data: ImagePopupResponse)
    {
    }
}
