/*
 * Wraps one RspBet as an immutable event value, compared by its bet.
 */
package tech.lanbelix.rushsport.rsp_core.eventbus

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspBet

data class RspTestBetEvent(val bet: RspBet)
