/*
 * Gson request body with an owner flag, a page size and the last chat id, all optional.
 */
package co.alnoto.peeper.http.request.chat

import com.google.gson.annotations.SerializedName

class ChatSyncRequest {
    @SerializedName(value = "isOwner") var isOwner: Int? = null
    @SerializedName(value = "pageSize") var pageSize: Int? = null
    @SerializedName(value = "lastChatId") var lastChatId: String? = null
}
