package scorestats

/**
 * A row of the game-statistics table: the teams' names, or one statistic with both teams' values
 * and their shares (0..1) for the progress bars.
 */
sealed class ScoreStats {
    data class TeamNames(val teamA: String, val teamB: String) : ScoreStats()

    data class ScoreRow(
        val title: String,
        val itemA: String,
        val itemB: String,
        val progressA: Double,
        val progressB: Double,
        val showProgress: Boolean,
    ) : ScoreStats() {
        constructor(typeName: String, leftValue: String, rightValue: String, leftPercent: Double, rightPercent: Double) :
            this(typeName, leftValue, rightValue, leftPercent, rightPercent, true)
    }
}
