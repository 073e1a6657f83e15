/*
 * Holds goal counts for sides A and B; either may be null.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats

data class RspGoals (
    val goalsA: Int? = null,
    val goalsB: Int? = null
)
