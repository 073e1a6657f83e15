/*
 * Reads goals nested under a "goals" key and hands that inner model to RspGoalsUi, as
 * RspGoalsResponseModel does.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import gamestats.GameStatsResponseModel

import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.ui.RspGoalsUi

import gamestats.GameStats

data class RspGoalsStatResponseModel(
    val goals: RspGoalsResponseModel
) : GameStatsResponseModel() {
    override fun toGameStat(): GameStats = RspGoalsUi(goals)
}
