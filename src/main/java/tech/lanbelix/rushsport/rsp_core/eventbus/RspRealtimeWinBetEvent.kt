/*
 * RealtimeEvent carrying a list of bet messages with optional points.
 */
package tech.lanbelix.rushsport.rsp_core.eventbus

import realtime.RealtimeEvent

data class RspRealtimeWinBetEvent(
    val messagesList: List<RspBetMessage>
) : RealtimeEvent()
