/*
 * Gson request body carrying an integer owner flag and the last chat id.
 */
package co.alnoto.peeper.http.request.chat

import com.google.gson.annotations.SerializedName

class ChatReadRequest {
    @SerializedName(value = "isOwner") var isOwner: Int? = null
    @SerializedName(value = "lastChatId") var lastChatId: String? = null
}
