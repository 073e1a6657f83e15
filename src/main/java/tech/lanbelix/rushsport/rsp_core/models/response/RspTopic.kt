package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * A live-message topic: a chat room, or a leaderboard's season.
 */
data class RspTopic(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("topic") val topic: String? = null,
    @SerializedName("cr_type") val type: String? = null,
)
