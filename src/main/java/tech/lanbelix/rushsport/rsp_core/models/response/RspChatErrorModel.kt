/*
 * Carries a chat error's title and message, decoded from JSON by Gson.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * errorMessage accepts either the "message" or the "error" key.
 */
data class RspChatErrorModel(
    @SerializedName("title")
    var errorTitle: String? = null,

    @SerializedName(value = "message", alternate = ["error"])
    var errorMessage: String? = null
)
