/*
 * Holds the islanders provider's game stats response as parsed by Gson: timeline comments,
 * per-team stats and team data. goals and getPenalties both read per-period values from teamStatA
 * and teamStatB, turning each missing or non-numeric entry into 0. toGameStat hands the whole
 * model to RspGameStatsIslanders.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders

import gamestats.GameStatsResponseModel
import com.google.gson.annotations.SerializedName
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsIslanders
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameTimelineModel
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.RspGoals

data class RspGetGameStatsIslandersResponseModel(
    @SerializedName("comments")
    val comments: List<RspGameTimelineModel>?,
    @SerializedName("game_stat")
    val gameStat: RspGameStat?,
    @SerializedName("team_a")
    val teamA: RspTeam?,
    @SerializedName("team_b")
    val teamB: RspTeam?
) : GameStatsResponseModel() {

    /**
     * Get goals
     */
    val goals: RspGoals get() {
        // With no stats the fallback is five zeros, so the total is 0; with period g values "1",
        // null and "x2" the total is 1.
        val teamAGoalsByPeriods =
            gameStat?.teamStatA?.periodStats?.map { periodStat ->
                periodStat.g?.toIntOrNull() ?: 0
            } ?: run {
                List(5) { 0 }
            }
        val teamBGoalsByPeriods =
            gameStat?.teamStatB?.periodStats?.map { periodStat ->
                periodStat.g?.toIntOrNull() ?: 0
            } ?: run {
                List(5) { 0 }
            }
        // The period entries are summed into each team's goal count.
        return RspGoals(teamAGoalsByPeriods.sum(), teamBGoalsByPeriods.sum())
    }

    /**
     * Get penalties from stats
     */
    fun getPenalties(): RspPenalties {
        // Each list keeps one sog value per period, left unsummed; when stats are missing it holds
        // five zero entries.
        val teamAShotsOnGoal =
            gameStat?.teamStatA?.periodStats?.map { periodStat ->
                periodStat.sog?.toIntOrNull() ?: 0
            } ?: run {
                List(5) { 0 }
            }
        val teamBShotsOnGoal =
            gameStat?.teamStatB?.periodStats?.map { periodStat ->
                periodStat.sog?.toIntOrNull() ?: 0
            } ?: run {
                List(5) { 0 }
            }
        return RspPenalties(teamAShotsOnGoal, teamBShotsOnGoal)
    }

    override fun toGameStat(): RspGameStatsIslanders {
        return RspGameStatsIslanders(this)
    }
}
