package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders

import com.google.gson.annotations.SerializedName

/**
 * Game stats from islanders provider
 */
data class RspGameStat(
    @SerializedName("team_a")
    val teamStatA: RspTeamStat?,
    @SerializedName("team_b")
    val teamStatB: RspTeamStat?,
)
