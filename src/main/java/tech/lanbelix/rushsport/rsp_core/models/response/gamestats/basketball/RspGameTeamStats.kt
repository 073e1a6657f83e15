package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball

import com.google.gson.annotations.SerializedName

/**
 * Holds per-period stats and a clock string, and the response model sums scores over periodStats.
 */
data class RspGameTeamStats
    (
    @SerializedName("period_stats")
    val periodStats: List<RspPeriodStat>? = null,
    @SerializedName("time")
    val time: String? = null
)
