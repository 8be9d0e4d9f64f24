/*
 * Posts the given notification settings to the server, then applies the common response fields to
 * the shared Peep state.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.http.model.NotificationSettings
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ChangeNotificationSettingRequest(val setting: NotificationSettings) : PeepCommonRequest<CommonPeepResponse>(){

    override val method: HTTPMethod
        get() = HTTPMethod.post

    override val responseType: Type
        get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type

    override val uniqueToken: String
        get() = "ChangeNotificationSettingRequest"

    override val url: String
        get() = "/api/peep/notiSetting"

    /**
     * Each NotificationSettings flag is sent under its own key. The overall switch uses the short
     * key "a" and chat previews use "chat_preview", so renaming a key changes what the server
     * receives.
     */
    override val params: Any?
        get() = mapOf(
            "a" to setting.allEnabled,
            "sound" to setting.soundEnabled,
            "vib" to setting.vibrationEnabled,
            "peep" to setting.peepEnabled,
            "chat" to setting.chatEnabled,
            "friend" to setting.friendEnabled,
            "post" to setting.postEnabled,
            "chat_preview" to setting.chatPreviewEnabled
            )

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }
}
