/*
 * Carries no data, so the event's type alone is the signal.
 */
package tech.lanbelix.rushsport.rsp_core.eventbus

class RspClearBalanceEvent
