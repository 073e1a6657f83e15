/*
 * Holds one card event from a football stats response; extra_minute and reason are typed Any, so
 * readers must cast them.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football

data class RspCard(
    val extra_minute: Any,
    val fixture_id: Int,
    val id: Long,
    val minute: Int,
    val player_id: Int,
    val player_name: String,
    val reason: Any,
    val team_id: String,
    val type: String
)
