/*
 * Holds a fixture's scores; only the two team score fields are nullable Int, the rest nullable
 * String.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.football

data class RspScores(
    val et_score: String?,
    val ft_score: String?,
    val ht_score: String?,
    val localteam_pen_score: String?,
    val localteam_score: Int?,
    val ps_score: String?,
    val visitorteam_pen_score: String?,
    val visitorteam_score: Int?
)
