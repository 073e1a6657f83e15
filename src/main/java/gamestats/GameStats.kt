package gamestats

/**
 * A game's statistics as the screens show them (football, basketball, hockey or goals only).
 */
interface GameStats

/**
 * A game-statistics answer, turned into the screens' form.
 */
abstract class GameStatsResponseModel {
    abstract fun toGameStat(): GameStats
}

/** A team's cards in a football game. */
data class CardsStat(val redCardCount: Int, val yellowCardCount: Int) {
    val red: Int get() = redCardCount
    val yellow: Int get() = yellowCardCount
}
