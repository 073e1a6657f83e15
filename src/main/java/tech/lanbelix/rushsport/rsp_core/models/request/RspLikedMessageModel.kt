/*
 * Request payload liking a chat message, sent as msg_id and event_id; unlike its neighbours, it
 * does not extend BaseRequestModel.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

internal data class RspLikedMessageModel(
    @SerializedName("msg_id") val messageId: Int?,
    @SerializedName("event_id") val eventId: Long? = null,
)
