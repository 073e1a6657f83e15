/*
 * Gson-mapped leaderboard descriptor with a nested season topic.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * title has no SerializedName, so Gson reads the key "title".
 */
data class RspLeaderboardTopic (
    val title: String? = null,
    @SerializedName("lb_type")
    val lbType: String? = null,
    @SerializedName("lb_id")
    val lbId: Int? = null,
    @SerializedName("season")
    val season: RspTopic? = null
): RspBaseResponseModel()
