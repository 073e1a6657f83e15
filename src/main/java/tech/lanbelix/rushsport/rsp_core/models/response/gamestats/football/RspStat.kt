/*
 * Holds one team's statistics for one fixture, identified by fixture_id and team_id, with nested
 * attacks, passes and shots; passes and shots may be null.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football

data class RspStat(
    val attacks: RspAttacks,
    val ball_safe: Int,
    val corners: Int?,
    val fixture_id: Int,
    val fouls: Int?,
    val free_kick: Any,
    val goal_attempts: Int,
    val goal_kick: Int?,
    val goals: Int?,
    val injuries: Int,
    val offsides: Int?,
    val passes: RspPasses?,
    val penalties: Int,
    val possessiontime: Int?,
    val redcards: Int,
    val saves: Int,
    val shots: RspShots?,
    val substitutions: Int,
    val team_id: Int,
    val throw_in: Any,
    val yellowcards: Int,
    val yellowredcards: Any
)
