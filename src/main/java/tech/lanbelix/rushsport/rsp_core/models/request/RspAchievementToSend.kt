/*
 * Pairs an optional achievement id with an activation flag that defaults to false.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

data class RspAchievementToSend(
    val achievementId: Int? = null,
    val isAchievementActivated: Boolean = false
)
