/*
 * Carries achievement message text plus an optional logo URL, null by default.
 */
package tech.lanbelix.rushsport.rsp_core.eventbus

data class RspAchievementMessage(
    val message: String,
    val logoUrl: String? = null
)
