/*
 * Body for placing a bet, serialized with these snake_case keys.
 */
package tech.lanbelix.kero.sdk.data.markets.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroCreateBetRequest(
    val team_id: Int,
    val market_id: Int,
    val amount: Int,
    val state: Boolean
)
