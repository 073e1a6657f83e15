/*
 * Holds a team's shot counts by category; every field is a non-null Int.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football

data class RspShots(
    val blocked: Int,
    val insidebox: Int,
    val offgoal: Int,
    val ongoal: Int,
    val outsidebox: Int,
    val total: Int
)
