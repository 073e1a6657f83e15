/*
 * Holds pass counts; total may be null while accurate and percentage may not.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football

data class RspPasses(
    val accurate: Int,
    val percentage: Int,
    val total: Int?
)
