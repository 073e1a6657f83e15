/*
 * Gson-mapped basketball stats response with two score sources, the per-period "stats" block and
 * the top-level "score" list. The order of teams decides the side: a teamId matching the first
 * team counts for A, one matching the second team counts for B, and any other teamId is ignored.
 * goalsModel takes each side from the period totals, then the top-level list, then zero.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball

import com.google.gson.annotations.SerializedName

import gamestats.GameStatsResponseModel

import chat.ChatConstants

import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsBasketball
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameTimelineModel
import tech.lanbelix.rushsport.rsp_core.models.response.RspGoalsResponseModel
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.RspGoals

import gamestats.GameStats

data class RspBasketballGameStatsResponseModel
    (
    @SerializedName("stats")
    val gameStat: RspGameTeamStats? = null,
    val sport: String? = null,
    val comments: List<RspGameTimelineModel>? = null,
    val teams : List<RspTeamDetailed>? = null,
    @SerializedName("time")
    val timeFromMqtt : String? = null,
    @SerializedName("score")
    val scoresFromMqtt: List<RspScoreV2>? = null

):
    GameStatsResponseModel (){
    // The clock inside stats wins, and the top-level time is used only when that is null.
    val time: String?
        get() = gameStat?.time ?: timeFromMqtt

    // Sums the scores of all periods for the first and the second team
    val goals: RspGoals
        get() {
            var goalsA = 0
            var goalsB = 0
            gameStat?.periodStats?.forEach { stat ->
                stat.scores?.forEach { score ->
                    if (score.teamId == teams?.firstOrNull()?.id) {
                        // Adds across every period, and a null value adds 0.
                        goalsA += score.value?.toInt() ?: 0
                    } else if (score.teamId == teams?.getOrNull(1)?.id) {
                        goalsB += score.value?.toInt() ?: 0
                    }
                }
            }

        // A total of 0 becomes null, so goalsModel falls back to the top-level list for that side.
        return RspGoals(
            goalsA = if (goalsA != 0) goalsA else null,
            goalsB = if (goalsB != 0) goalsB else null
        )
    }

    private val goalsFromMqtt : RspGoals
        get() {
            var goalsA = 0
            var goalsB = 0
            if(scoresFromMqtt!=null) {
                scoresFromMqtt!!.forEach { score ->

                    if (score.teamId == teams?.firstOrNull()?.id) {
                        // Assigns instead of adding, so if a team appears twice the later entry
                        // wins.
                        goalsA = score.value?.toInt() ?: 0
                    } else if (score.teamId == teams?.getOrNull(1)?.id) {
                        goalsB = score.value?.toInt() ?: 0
                    }

                }
            }

            return RspGoals( if (goalsA != 0) goalsA else null,
                goalsB= if (goalsB != 0) goalsB else null)
        }


    // Sides are resolved separately: if the periods give A=52 and B=0, and the list gives B=48,
    // the result is 52–48. Logos come from the shared ChatConstants.event, not from this response.
    val goalsModel: RspGoalsResponseModel get() {
        return RspGoalsResponseModel(
            goalsA = goals.goalsA ?:
            goalsFromMqtt.goalsA ?: 0,
            goalsB = goals.goalsB ?:
            goalsFromMqtt.goalsB ?: 0,
            logoA = ChatConstants.event?.teamA?.image,
            logoB = ChatConstants.event?.teamB?.image)
    }

    override fun toGameStat(): GameStats {
        return RspGameStatsBasketball(this)
    }

}
