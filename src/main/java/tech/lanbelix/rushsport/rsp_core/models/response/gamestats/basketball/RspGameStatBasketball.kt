package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball

import com.google.gson.annotations.SerializedName

/**
 * Pairs the stats of both sides, read from the "team_a" and "team_b" keys.
 */
data class RspGameStatBasketball(

    @SerializedName("team_a")
    val teamA: RspGameTeamStats?,

    @SerializedName("team_b")
    val teamB: RspGameTeamStats?

)
