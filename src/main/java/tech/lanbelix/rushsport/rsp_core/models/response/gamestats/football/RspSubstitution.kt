package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football

/**
 * Substitution
 */
data class RspSubstitution(
    val extra_minute: Any,
    val fixture_id: Int,
    val id: Long,
    val injuried: Boolean,
    val minute: Int,
    val player_in_id: Int,
    val player_in_name: String,
    val player_out_id: Int,
    val player_out_name: String,
    val team_id: String,
    val type: String
)
