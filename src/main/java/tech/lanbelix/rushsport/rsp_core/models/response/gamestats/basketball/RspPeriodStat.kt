/*
 * Holds one period's stats, which Gson reads from JSON keys "g" and "score".
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball

import com.google.gson.annotations.SerializedName

/**
 * The scores list holds one RspScoreV2 per entry, each tagged with a team id.
 */
data class RspPeriodStat(
    @SerializedName("g")
    val goal: Int?,
    @SerializedName("score")
    val scores: List<RspScoreV2>?,
    )
