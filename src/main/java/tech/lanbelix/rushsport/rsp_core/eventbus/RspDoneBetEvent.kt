package tech.lanbelix.rushsport.rsp_core.eventbus

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspBet

/**
 * Class used to notify ui about the result of bet: successfull or not
 */
data class RspDoneBetEvent(val bet: RspBet, val isSuccess: Boolean)
