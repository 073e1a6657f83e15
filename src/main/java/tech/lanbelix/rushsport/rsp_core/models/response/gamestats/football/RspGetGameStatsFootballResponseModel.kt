/*
 * Carries the football stats response: both teams, nullable scores, and nullable lists of cards,
 * comments, corners, stats and substitutions, converted through the GameStatsResponseModel base.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football

import gamestats.GameStatsResponseModel

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspTeam
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsFootball

data class RspGetGameStatsFootballResponseModel(
    val team_a: RspTeam,
    val team_b: RspTeam,
    val cards: List<RspCard>?,
    val comments: List<RspComment>?,
    val corners: List<RspCorner>?,
    val scores: RspScores?,
    val stats: List<RspStat>?,
    val substitutions: List<RspSubstitution>?
) : GameStatsResponseModel() {
    /**
     * Passes the whole response to RspGameStatsFootball, so null lists reach that constructor as
     * they are.
     */
    override fun toGameStat(): RspGameStatsFootball = RspGameStatsFootball(this)
}
