/*
 * Holds a player's name, id, points, rebounds and assists as nullable strings.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball

data class RspLeader(
    val assists: String?,
    val name: String?,
    val playerId: String?,
    val points: String?,
    val rebounds: String?
)
