/*
 * Identifies the chat message to delete by chat_id and msg_id, both optional strings.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

data class RspChatMessageDelete(
    @SerializedName("chat_id")
    val chatId: String? = null,
    @SerializedName("msg_id")
    val messageId: String? = null
)
