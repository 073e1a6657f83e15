package tech.lanbelix.rushsport.rsp_core.models.response

import models.BaseGameStatModel

import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.ui.RspGoalsUi

import stats.GameStats

/**
 * Goals nested under a "goals" key, rendered by the same RspGoalsUi as the unwrapped model.
 */
data class RspGoalsStatResponseModel(
    val goals: RspGoalsResponseModel
) : BaseGameStatModel() {
    override fun toGameStat(): GameStats = RspGoalsUi(goals)
}
