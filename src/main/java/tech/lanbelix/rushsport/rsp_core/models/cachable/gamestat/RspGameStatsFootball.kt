/*
 * Turns a football game-stats response into display values: team identities, a score string, seven
 * paired stat rows with their shares, comment timeline entries and per-team card counts. Every
 * property is computed once in the constructor, in declaration order, so teamA and teamB exist
 * before the card counts that filter by their ids. When stats are present, entry 0 is read as team
 * A and entry 1 as team B.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat

import kotlin.math.roundToInt

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspTeam
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football.RspCard
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football.RspComment
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football.RspGetGameStatsFootballResponseModel
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football.RspStat

import gamestats.CardsStat
import gamestats.GameStats

import scorestats.ScoreStats.ScoreRow

class RspGameStatsFootball(
    responseModel: RspGetGameStatsFootballResponseModel
) : GameStats {

    /**
     * With stats present, team A keeps its response data but takes its id from the first stats
     * entry, so card filtering uses that id. Without stats, team_a is used unchanged.
     */
    val teamA: RspTeam = if (responseModel.stats.isNullOrEmpty()) {
        responseModel.team_a
    } else {
        responseModel.team_a.copy(id = responseModel.stats[0].team_id)
    }
    val teamB: RspTeam = if (responseModel.stats.isNullOrEmpty()) {
        responseModel.team_b
    } else {
        responseModel.team_b.copy(id = responseModel.stats[1].team_id)
    }
    /**
     * Null when the response has no scores; a missing side counts as 0, so a home 2 and a missing
     * visitor give "2 - 0".
     */
    val score: String? = responseModel.scores?.let { "${it.localteam_score ?: 0} - ${it.visitorteam_score ?: 0}" }
    val scoreList: List<ScoreRow> = parseScores(responseModel.stats)
    val comments: List<RspGameTimelineModel> = mapComments(responseModel.comments)
    val cardsStatA: CardsStat = mapCards(responseModel.cards, teamA.id)
    val cardsStatB: CardsStat = mapCards(responseModel.cards, teamB.id)

    private fun parseScores(stats: List<RspStat>?): List<ScoreRow> {
        val scoreList = mutableListOf<ScoreRow>()
        // Row labels in display order; both value lists below must keep this order and length,
        // since they are read by the label's index.
        val items = listOf(
            "Shoot for rsp_goal",
            "Goalposts",
            "Possession of the ball",
            "Passes",
            "Fouls",
            "Offsides",
            "Corners"
        )
        // Without stats every label still gets a row, with zero values and zero shares.
        if (stats.isNullOrEmpty()) {
            items.forEach {
                scoreList.add(
                    ScoreRow(
                        typeName = it,
                        leftValue = "0",
                        rightValue = "0",
                        leftPercent = 0.0,
                        rightPercent = 0.0
                    )
                )
            }
        } else {
            val valuesA = listOf(
                stats[0].shots?.ongoal ?: 0,
                stats[0].goal_kick ?: 0,
                stats[0].possessiontime ?: 0,
                stats[0].passes?.total ?: 0,
                stats[0].fouls ?: 0,
                stats[0].offsides ?: 0,
                stats[0].corners ?: 0
            ).toList()
            val valuesB = listOf(
                stats[1].shots?.ongoal ?: 0,
                stats[1].goal_kick ?: 0,
                stats[1].possessiontime ?: 0,
                stats[1].passes?.total ?: 0,
                stats[1].fouls ?: 0,
                stats[1].offsides ?: 0,
                stats[1].corners ?: 0
            ).toList()
            items.forEachIndexed { index, element ->
                val valueA = valuesA[index]
                val valueB = valuesB[index]
                val percents = getPercentForItemParam(valueA, valueB)
                scoreList.add(
                    ScoreRow(
                        typeName = element,
                        leftValue = valueA.toString(),
                        rightValue = valueB.toString(),
                        leftPercent = percents.first,
                        rightPercent = percents.second
                    )
                )
            }
        }
        return scoreList
    }

    /**
     * Returns each side's share of the total as a fraction rounded to two places, not a 0 to 100
     * figure: 1 and 2 give 33.33 and 66.67, which round to 0.33 and 0.67. A zero sum returns 0.0
     * for both and skips the division.
     */
    private fun getPercentForItemParam(paramA: Int, paramB: Int): Pair<Double, Double> {
        val sum = paramA + paramB
        return if (sum > 0) {
            val percentA = ((paramA.toDouble() / sum) * 100).roundToInt().toDouble() / 100
            val percentB = ((paramB.toDouble() / sum) * 100).roundToInt().toDouble() / 100
            Pair(percentA, percentB)
        } else {
            Pair(0.0, 0.0)
        }
    }

    /**
     * Counts a card only when its team_id string equals the id as text; types other than
     * yellowcard and redcard are ignored, and a null list gives zero counts.
     */
    private fun mapCards(cards: List<RspCard>?, teamId: Int): CardsStat {
        var yellowCard = 0
        var redCard = 0
        cards?.filter { it.team_id == teamId.toString() }?.forEach {
            when (it.type) {
                "yellowcard" -> yellowCard++
                "redcard" -> redCard++
            }
        }
        return CardsStat(redCardCount = redCard, yellowCardCount = yellowCard)
    }

    /**
     * The minute gets an apostrophe, so 45 gives "45'", and goal comments are wrapped in red font
     * markup. A null list gives an empty mutable list.
     */
    private fun mapComments(comments: List<RspComment>?): MutableList<RspGameTimelineModel> {
        return comments?.map { rspComment ->
            RspGameTimelineModel(
                "${rspComment.minute}'",
                if (rspComment.goal) "<font color='red'>" + rspComment.comment + "</font>" else rspComment.comment
            )
        }?.toMutableList() ?: mutableListOf()
    }
}
