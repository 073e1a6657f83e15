/*
 * Holds two non-null integer lists, penaltiesA and penaltiesB, side by side.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders

data class RspPenalties(
    val penaltiesA: List<Int>,
    val penaltiesB: List<Int>
)
