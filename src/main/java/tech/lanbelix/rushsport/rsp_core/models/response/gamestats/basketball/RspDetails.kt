package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball

/**
 * Holds one team's display details, leaders and score, and every field is nullable with no
 * default.
 */
data class RspDetails (
    val allStar: String?,
    val fullName: String?,
    val leaders: List<RspLeader>?,
    val logo: String?,
    val nbaFranchise: String?,
    val nickname: String?,
    val score: RspScore?,
    val shortName: String?,
    val teamId: String?
)
