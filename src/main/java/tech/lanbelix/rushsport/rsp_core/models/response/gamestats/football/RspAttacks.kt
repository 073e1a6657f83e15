/*
 * Carries two integer attack counts from a stats response: all attacks and dangerous attacks.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football

data class RspAttacks(
    val attacks: Int,
    val dangerous_attacks: Int
)
