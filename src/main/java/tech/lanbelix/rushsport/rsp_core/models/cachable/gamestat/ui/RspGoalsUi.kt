/*
 * Adapts a goals response into display values for GameStats, turning missing team logos into empty
 * strings.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.ui

import tech.lanbelix.rushsport.rsp_core.models.response.RspGoalsResponseModel
import gamestats.GameStats

class RspGoalsUi constructor(responseModel: RspGoalsResponseModel) :
    GameStats {

    val teamALogo: String = responseModel.logoA ?: ""
    val teamBLogo: String = responseModel.logoB ?: ""
    private val goalsA: Int = responseModel.goalsA
    private val goalsB: Int = responseModel.goalsB

    /**
     * Built again on each read, so goalsA 2 and goalsB 1 give "2 - 1".
     */
    val score: String get() {
        return String.format("%s - %s", goalsA, goalsB)
    }
}
