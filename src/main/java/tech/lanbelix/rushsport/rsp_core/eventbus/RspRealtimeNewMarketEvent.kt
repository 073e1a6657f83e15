/*
 * RealtimeEvent subtype with no fields of its own; only its type matters.
 */
package tech.lanbelix.rushsport.rsp_core.eventbus

import realtime.RealtimeEvent

class RspRealtimeNewMarketEvent() : RealtimeEvent() {

}
