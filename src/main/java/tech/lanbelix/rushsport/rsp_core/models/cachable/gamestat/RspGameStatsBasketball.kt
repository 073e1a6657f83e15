/*
 * Turns a basketball game-stats response into display values for GameStats: the two teams, an "A -
 * B" score, goals, timeline comments, time, team colours and statistic rows. Private helpers build
 * a labelled statistic row with progress fractions and turn raw comments into minute-stamped
 * timeline entries.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat

import kotlin.math.roundToInt

import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.RspGoals
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball.RspBasketballGameStatsResponseModel
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball.RspGameTeamStats
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball.RspTeamDetailed
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football.RspComment

import gamestats.GameStats

import scorestats.ScoreStats

class RspGameStatsBasketball(responseModel: RspBasketballGameStatsResponseModel): GameStats {
    /**
     * A non-null teams list must hold at least two entries, since first() throws on an empty list
     * and get(1) throws on a list of one.
     */
    val teamA: RspTeamDetailed? = responseModel.teams?.first()
    val teamB: RspTeamDetailed? = responseModel.teams?.get(1)
    /**
     * For example, goalsA 98 and goalsB 95 give "98 - 95".
     */
    val score: String = "${responseModel.goalsModel.goalsA} - ${responseModel.goalsModel.goalsB}"
    val goals: RspGoals? = responseModel.goals
    val comments: List<RspGameTimelineModel> = responseModel.comments ?: emptyList()
    val time: String? = responseModel.time
    val statistics: List<ScoreStats> = parseStatistic(responseModel.gameStat)
    /**
     * Tries the main colour, then the secondary colour, then hex, and uses black when all are null
     * or teamA is absent.
     */
    val teamAColor: String =
        teamA?.mainColor ?: teamA?.secondaryColor ?: teamA?.hex ?: "#000000"
    val teamBColor: String =
        teamB?.mainColor ?: teamB?.secondaryColor ?: teamB?.hex ?: "#000000"

    /**
     * Returns an empty list whatever gameStat holds, so statistics is always empty.
     */
    private fun parseStatistic(gameStat: RspGameTeamStats?): List<ScoreStats> {
        return emptyList()
    }

    /**
     * Puts the value before its percent for A and after it for B, e.g. "45 (52%)" and "(48%) 41";
     * the bars come from the percents, not the values.
     */
    private fun gameItemStatUi(
        title: String,
        itemParamA: String,
        itemParamB: String,
        itemPercentA: Int,
        itemPercentB: Int
    ): ScoreStats.ScoreRow {
        val percentForBar = getPercentForProgressBar(itemPercentA, itemPercentB)
        return ScoreStats.ScoreRow(
            title = title,
            itemA = "$itemParamA ($itemPercentA%)",
            itemB = "($itemPercentB%) $itemParamB",
            progressA = percentForBar.first,
            progressB = percentForBar.second,
            showProgress = true
        )
    }

    private fun getPercentForProgressBar(paramA: Int, paramB: Int): Pair<Double, Double> {
        val sum = paramA + paramB
        var resultA: Double = .0
        var resultB: Double = .0
        if (sum > 0) {
            // Each share becomes a 0–1 fraction rounded to two decimals: 1 and 2 give 0.33 and
            // 0.67, and a zero sum leaves both at 0.0.
            resultA = (paramA.toDouble() / sum * 100.0).roundToInt() / 100.0
            resultB = (paramB.toDouble() / sum * 100.0).roundToInt() / 100.0
        }
        return Pair(resultA, resultB)
    }

    /**
     * A null list gives an empty timeline; each comment gets a minute label such as "12'".
     */
    private fun mapComments(comments: List<RspComment>?): List<RspGameTimelineModel> {
        val commentsTimeline = mutableListOf<RspGameTimelineModel>()
        comments?.let {
            for (comment in it) {
                // Goal comments are highlighted in red
                val text = if (comment.goal) {
                    "<font color='red'>${comment.comment}</font>"
                } else {
                    comment.comment
                }
                commentsTimeline.add(
                    RspGameTimelineModel(
                        "${comment.minute}'",
                        text
                    )
                )
            }
        }
        return commentsTimeline
    }
}
