/*
 * Carries goal counts for teams A and B and turns them into an RspGoalsUi game stat.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import gamestats.GameStatsResponseModel

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.ui.RspGoalsUi

import gamestats.GameStats

data class RspGoalsResponseModel(
    @SerializedName("team_a") val goalsA: Int = 0,
    @SerializedName("team_b") val goalsB: Int = 0,
    @Transient var logoA: String? = "",
    @Transient var logoB: String? = ""
) : GameStatsResponseModel() {

    override fun toGameStat(): GameStats = RspGoalsUi(this)
}
