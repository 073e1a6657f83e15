/*
 * Gson model extending RspBaseResponseModel that pairs one personal topic string with lists of
 * leaderboard and chat room topics.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspMyTopicsResponse(
    @SerializedName("personal")
    val personalTopic: String? = null,
    @SerializedName("lbs")
    val lbTopics: List<RspLeaderboardTopic>? = null,
    @SerializedName("rooms")
    val chatTopics: List<RspTopic>? = null
) : RspBaseResponseModel()
