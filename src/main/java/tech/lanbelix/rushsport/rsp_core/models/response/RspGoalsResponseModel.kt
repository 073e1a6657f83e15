package tech.lanbelix.rushsport.rsp_core.models.response

import models.BaseGameStatModel

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.ui.RspGoalsUi

import stats.GameStats

/**
 * Missing goal counts default to 0. Logos are transient, so JSON never fills them.
 */
data class RspGoalsResponseModel(
    @SerializedName("team_a") val goalsA: Int = 0,
    @SerializedName("team_b") val goalsB: Int = 0,
    @Transient var logoA: String? = "",
    @Transient var logoB: String? = ""
) : BaseGameStatModel() {

    override fun toGameStat(): GameStats = RspGoalsUi(this)
}
