/*
 * Decodes a list of chat messages and an optional pinned message from JSON using Gson.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName
import tech.lanbelix.rushsport.rsp_core.models.request.RspChatData
import tech.lanbelix.rushsport.rsp_core.models.request.RspPostChatSendRequestModel

/**
 * Unlike pinMessage, messages has no default, so any code that builds this directly must supply
 * the list.
 */
data class RspChatMessagesResponseModel(
    @SerializedName("messages")
    var messages: ArrayList<RspPostChatSendRequestModel>,

    @SerializedName("pin_message")
    var pinMessage: RspChatData? = null
) : RspBaseResponseModel()
