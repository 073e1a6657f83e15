/*
 * Describes a link inside a chat message; Gson maps mask to the position key.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

data class RspChatLink(
    @SerializedName("position")
    val mask: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("text")
    val text: String? = null
)
