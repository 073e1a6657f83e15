/*
 * Shows a scoring table for a game: a FrameLayout inflates a layout holding a RecyclerView and
 * fills its ScoresAdapter with a team-names header followed by stat rows. setStats only queues
 * work on the view's message queue. The queued notifyStatsChanged then picks a builder by the
 * concrete stat type. Football and basketball append rows the model already holds, while hockey
 * derives its four rows and their shares from raw team totals and per-period values. Every builder
 * clears the adapter before submitting, and RecyclerView lookups go through the viewCache memo.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import k0.ScoresAdapter
import p1.StatBindable
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsBasketball
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsFootball
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameStatsIslanders
import tech.lanbelix.rushsport.rsp_core.models.response.RspMobileConfigResponseModel
import u.GameStats
import v.ScoreStats
import kotlin.math.roundToInt

class RspRushGameInfoScoresFootballView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StatBindable {

    /**
     * Maps view ids to views already found under this layout. Only non-null lookups are stored.
     */
    private val viewCache = mutableMapOf<Int, View>()
    val scoresAdapter = ScoresAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_game_info_scoring_football, this, true)
        // In the layout editor preview the adapter is not attached to the RecyclerView.
        if (!isInEditMode) {
            (getCachedView(R.id.scoringRV) as RecyclerView).adapter = scoresAdapter
        }
    }

    /**
     * Returns whether the runnable was queued, not whether the stats were shown. The update runs
     * later on the UI thread, and model is not used.
     */
    override fun setStats(stat: GameStats, model: RspMobileConfigResponseModel?): Boolean {
        return this.post {
            notifyStatsChanged(stat)
        }
    }

    // Unsupported stat types leave the list untouched.
    private fun notifyStatsChanged(stat: GameStats) {
        when (stat) {
            is RspGameStatsFootball -> setupSoccer(stat)
            is RspGameStatsBasketball -> setupBasketball(stat)
            is RspGameStatsIslanders -> setupHockey(stat)
            else -> return
        }
        (getCachedView(R.id.scoringRV) as RecyclerView).adapter = scoresAdapter
    }

    private fun setupBasketball(stat: RspGameStatsBasketball) {
        scoresAdapter.clear()
        // Prefers shortName, then name, and falls back to an empty string when the team or both
        // names are null.
        val teamAName = stat.teamA?.shortName ?: stat.teamA?.name ?: ""
        val teamBName = stat.teamB?.shortName ?: stat.teamB?.name ?: ""

        val items = mutableListOf<ScoreStats>(ScoreStats.TeamNames(teamAName, teamBName))
        items.addAll(stat.statistics)

        scoresAdapter.submit(items)
    }

    private fun setupHockey(stat: RspGameStatsIslanders) {

        val responseData = stat.responseModel

        val teamA = responseData.teamA
        val teamB = responseData.teamB
        var teamAColor: String? = teamA?.hex
        var teamBColor: String? = teamB?.hex

        val scores = responseData.gameStat
        // The period count comes from team A alone and divides both teams' sums. Falling back to 1
        // keeps the division from being by zero.
        val periodSize  = scores?.teamStatA?.periodStats?.size?.takeIf { it > 0 } ?: 1

        val teamATotal = scores?.teamStatA?.totalStat
        val teamBTotal = scores?.teamStatB?.totalStat

        var faceOffsWinA = 0
        var penAMinutes = 0
        scores?.teamStatA?.periodStats?.forEach {
            // A null value counts as "0". toInt throws NumberFormatException on text that is not
            // an integer.
            faceOffsWinA += (it.faceoffsPct  ?: "0").toInt()
            penAMinutes += (it.pim  ?: "0").toInt()
        }

        var faceOffsWinB = 0
        var penBMinutes = 0
        scores?.teamStatB?.periodStats?.forEach {
            faceOffsWinB += (it.faceoffsPct  ?: "0").toInt()
            penBMinutes += (it.pim  ?: "0").toInt()
        }

        // Averages the per-period faceoff percentages with integer division, which truncates. For
        // example, periods 55, 60 and 40 sum to 155, and 155 / 3 gives 51. periodSize is 1 when
        // the period list is null or empty.
        faceOffsWinA /= periodSize
        faceOffsWinB /= periodSize
        val faceOffsWinAF = faceOffsWinA.toDouble()
        val faceOffsWinBF = faceOffsWinB.toDouble()
        val totFaceOffsWinAB = faceOffsWinAF + faceOffsWinBF
        var fowAPct = 0.0
        var fowBPct = 0.0
        if (totFaceOffsWinAB > 0) {
            // Gives each team's share of the combined value as a fraction rounded to two places.
            // For example, averages 30 and 20 give 30 / 50 * 100 = 60, and 60 / 100.0 = 0.6. Both
            // shares stay 0.0 when the total is 0.
            fowAPct = (faceOffsWinAF / totFaceOffsWinAB * 100.0).roundToInt() / 100.0
            fowBPct = (faceOffsWinBF / totFaceOffsWinAB * 100.0).roundToInt() / 100.0
        }

        val penAMinutesF = penAMinutes.toDouble()
        val penBMinutesF = penBMinutes.toDouble()
        val totPenAMinutesB = penAMinutesF + penBMinutesF
        var penAMinPct = 0.0
        var penBMinPct = 0.0
        if (totPenAMinutesB > 0) {
            penAMinPct = (penAMinutesF / totPenAMinutesB * 100.0).roundToInt() / 100.0
            penBMinPct = (penBMinutesF / totPenAMinutesB * 100.0).roundToInt() / 100.0
        }

        val teamAShots = teamATotal?.totalshots
        val teamBShots = teamBTotal?.totalshots
        // When both strings are non-empty they are parsed strictly. Otherwise a missing or
        // unparsable side counts as 0, so A "25" with B null gives a total of 25.
        val totShots = if (!teamAShots.isNullOrEmpty() && !teamBShots.isNullOrEmpty()) {
            (teamAShots.toDouble() + (teamBShots.toDouble()))
        } else (teamAShots?.toDoubleOrNull() ?: 0.0) + (teamBShots?.toDoubleOrNull() ?: 0.0)
        var teamAShotsPct = 0.0
        var teamBShotsPct = 0.0
        if (totShots > 0) {
            // With A 25 and B 15 the total is 40. A gives 62.5, which rounds to 63 and becomes
            // 0.63, and B gives 37.5, which rounds to 38 and becomes 0.38.
            teamAShotsPct =
                (((teamAShots?.toDouble() ?: 0.0) / totShots * 100.0).roundToInt()  / 100.0)
            teamBShotsPct =
                (((teamBShots?.toDouble() ?: 0.0) / totShots * 100.0).roundToInt()  / 100.0)
        }

        val teamAHits = teamATotal?.hits
        val teamBHits = teamBTotal?.hits
        // Totals hits by the same parsing rule as shots.
        val totHits = if (!teamAHits.isNullOrEmpty() && !teamBHits.isNullOrEmpty()) {
            (teamAHits.toDouble() + (teamBHits.toDouble()))
        } else (teamAHits?.toDoubleOrNull() ?: 0.0) + (teamBHits?.toDoubleOrNull() ?: 0.0)
        var teamAHitsPct = 0.0
        var teamBHitsPct = 0.0
        if (totHits > 0) {
            teamAHitsPct =
                (((teamAHits?.toDouble() ?: 0.0) / totHits * 100.0).roundToInt()  / 100.0)
            teamBHitsPct =
                (((teamBHits?.toDouble() ?: 0.0) / totHits * 100.0).roundToInt()  / 100.0)
        }

        val teamAName = teamA?.shortName ?: teamA?.name ?: ""
        val teamBName = teamB?.shortName ?: teamB?.name ?: ""

        val shotsTitle = resources.getString(R.string.rsp_shots)
        val hitsTitle = resources.getString(R.string.rsp_hits)
        val foWinsTitle = resources.getString(R.string.rsp_faceoffs)
        val penTitle = resources.getString(R.string.rsp_pim)

        // Clearing happens after all values are computed, so the old rows stay in place until the
        // new list is ready.
        scoresAdapter.clear()
        scoresAdapter.submit(
            listOf(
                ScoreStats.TeamNames(teamAName, teamBName),
                buildRow(shotsTitle, teamATotal?.totalshots ?: "0", teamBTotal?.totalshots ?: "0", teamAShotsPct, teamBShotsPct),
                buildRow(hitsTitle, teamAHits ?: "0", teamBHits ?: "0", teamAHitsPct, teamBHitsPct),
                buildRow(foWinsTitle, "$faceOffsWinA%", "$faceOffsWinB%", fowAPct, fowBPct),
                buildRow(penTitle, penAMinutes.toString(), penBMinutes.toString(), penAMinPct, penBMinPct),
            )
        )
    }

    /**
     * Every hockey row passes true as the final ScoreRow argument.
     */
    fun buildRow(title: String, aVal: String, bVal: String, aPct: Double, bPct: Double): ScoreStats.ScoreRow {
        return ScoreStats.ScoreRow(title, aVal, bVal, aPct, bPct, true)
    }

    private fun setupSoccer(stat: RspGameStatsFootball) {
        scoresAdapter.clear()
        // Unlike basketball and hockey, football uses only name and never shortName.
        val label = stat.teamA.name ?: ""
        val label2 = stat.teamB.name ?: ""
        val list = mutableListOf<ScoreStats>(ScoreStats.TeamNames(label, label2))
        // The model's prepared rows are appended as they are, below the header.
        list.addAll(stat.scoreList)
        scoresAdapter.submit(list)
    }

    private fun getCachedView(id: Int): View? {
        // A cache hit skips findViewById. A null result is not stored, so a later call looks the
        // view up again.
        val view = viewCache[id] ?:  findViewById<View>(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }
}
