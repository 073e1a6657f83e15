package tech.lanbelix.rushsport.rsp_core.models.response.leaderboards

/**
 * Every field may be null; an absent value keeps its null default.
 */
data class RspLeaderboardSimpleModel(
    /**
     * Leaderboard id
     */
    val id: Int? = null,

    /**
     * Leaderboard title
     */
    val title: String? = null,

    /**
     * Sort order
     */
    val sort: Int? = null,
)
