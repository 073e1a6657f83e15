/*
 * RealtimeEvent carrying a list of achievement messages, each with an optional logo.
 */
package tech.lanbelix.rushsport.rsp_core.eventbus

import realtime.RealtimeEvent

data class RspRealtimeWinAchEvent(
    val messagesList: List<RspAchievementMessage>
) : RealtimeEvent()
