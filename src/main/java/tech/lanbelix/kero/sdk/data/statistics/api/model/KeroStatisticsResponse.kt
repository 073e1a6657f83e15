/*
 * Models the statistics payload for decoding with kotlinx.serialization. A top-level object holds
 * team stats, play-by-play groups and team records, and the nested classes describe their inner
 * objects. Property names serve as the JSON keys as written, so the snake_case names must match
 * the payload exactly.
 */
package tech.lanbelix.kero.sdk.data.statistics.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroStatisticsResponse(
    val stats: TeamStats?,
    val play_by_play: List<PlayByPlay>?,
    val teams: List<Team>?,
) {
    @Serializable
    class Team(
        val id: Int?,
        val name: String?,
        val image: String?,
        val short_name: String?,
        val description: String?,
        val main_color: String?,
        val secondary_color: String?,
    )

    /**
     * Game and period totals share the Stat shape, and time stays raw text.
     */
    @Serializable
    class TeamStats(
        val game_stats: List<Stat>?,
        val period_stats: List<Stat>?,
        val time: String?,
    )

    @Serializable
    class Stat(
        val title: String?,
        val values: List<StatValue>?,
        val score: List<StatValue>?,
    )

    /**
     * Each value is kept as a string and tagged with a numeric team id.
     */
    @Serializable
    class StatValue(
        val value: String?,
        val team_id: Int?,
    )

    @Serializable
    class PlayByPlay(
        val title: String?,
        val values: List<PlayValue>?,
    )

    /**
     * The clock is kept as raw text, not parsed.
     */
    @Serializable
    class PlayValue(
        val team_id: Int?,
        val clock: String?,
        val description: String?,
    )
}
