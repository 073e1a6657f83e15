package tech.lanbelix.rushsport.rsp_core.models.cachable

/**
 * A bet the player placed on a market.
 */
data class RspBet(
    val marketId: Long,
    val amount: Int,
    val state: Boolean,
)
