/*
 * Pairs a team id with its score value, read from JSON "team_id" and "value".
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball

import com.google.gson.annotations.SerializedName

data class RspScoreV2(
    @SerializedName("team_id")
    val teamId: Int?,
    @SerializedName("value")
    val value: String?
)
