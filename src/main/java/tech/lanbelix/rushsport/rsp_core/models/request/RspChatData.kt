/*
 * Models one chat message; every field except message is nullable.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

data class RspChatData(
    @SerializedName(value = "name", alternate = ["nickname"])
    val name: String?,
    var message: String,
    val avatar: String? = "https://assets.example/static/images/wow.png",
    val baller: Boolean? = false,
    val likes: Int? = null,
    val who_liked: ArrayList<String>? = null,
    val id: Int? = 0,
    val msg_owner: String? = null,
    val attachments: RspAttachments? = null,
    val links: List<RspChatLink>?
)
