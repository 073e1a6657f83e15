/*
 * Wraps one RspAchievement so it can be sent as an event.
 */
package tech.lanbelix.rushsport.rsp_core.eventbus

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspAchievement

data class RspSuccessAchievementEvent(
    val achievement: RspAchievement
)
