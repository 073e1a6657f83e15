/*
 * Holds one corner event with its minute, extra minute, team and comment text.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football

data class RspCorner(
    val comment: String,
    val extra_minute: Int,
    val fixture_id: Int,
    val id: Int,
    val minute: Int,
    val team_id: Int
)
