/*
 * Serializable model of one bet tied to a market_id; is_won, profit and jackpot_prize may be null,
 * and kotlinx.serialization uses these snake_case names as keys.
 */
package tech.lanbelix.kero.sdk.data.mybets.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroMyBetResponse(
    val id: Int,
    val state: Boolean,
    val amount: Int,
    val is_won: Boolean?,
    val market_id: Int,
    val profit: Int?,
    val jackpot_prize: String?,
)
