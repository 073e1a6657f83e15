package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other request models, this one does not extend BaseRequestModel; text and attachments
 * keep their property names as keys.
 */
data class RspPostMessageModel(
    // Message text
    val text: String?,
    // Optional event id
    @SerializedName("event_id") val eventId: Long? = null,
    // Optional team id
    @SerializedName("team_id") val teamId: Int? = null,
    // Optional sport id
    @SerializedName("sport_id") var sportId: Int? = null,
    val attachments: RspAttachments? = null
)
