/*
 * Pairs the totals read from the JSON key gameStats with per-period rows.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders

import com.google.gson.annotations.SerializedName

data class RspTeamStat(
    @SerializedName("gameStats") val totalStat: RspTotalStat?,
    @SerializedName("periodStats") val periodStats: List<RspPeriodStat>?
)
