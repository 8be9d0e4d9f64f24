/*
 * Builds a POST that reshows an uploaded image using the sharing settings the upload task holds at
 * the time each property is read. Url, token and params are getters, so they follow later changes
 * to the task.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.upload.UploadViewModel
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ReshowRequest(val task: UploadViewModel): PeepCommonRequest<CommonPeepResponse>() {
    override val method: HTTPMethod
        get() = HTTPMethod.post
    override val url: String
        get() = "/api/peep/image/${task.originalImageId!!}/reshow?v=3"
    override val uniqueToken: String
        get() = "reshow_${task.originalImageId!!}_reshow"
    override val params: Any?
        get(){
            val param = hashMapOf<String, Any?>()
            // The permission is sent as its int form, read from the current value of the
            // observable.
            param["permission"] = task.sharePermission.value.intValue
            // The chat flag is sent as 1 or 0, not as a JSON boolean.
            param["chat"] = if (task.chatEnabled.value) 1 else 0
            // The user list is sent only for selected friends; then sharedUsers.userIds must be
            // non-null.
            if (task.sharePermission.value == SharePermission.selectedFriends) {
                val userIds = task.sharedUsers.userIds!!
                param["user_ids"] = userIds
            }
            return param
        }
    override val responseType: Type
        get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {
        }.type

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
    }

}
