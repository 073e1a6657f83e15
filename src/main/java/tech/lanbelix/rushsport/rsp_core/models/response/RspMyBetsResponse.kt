/*
 * Gson model for one entry in the user's own bets list, read from snake_case JSON keys.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with null defaults, so absent keys stay null; several names differ from
 * their keys, e.g. condition reads resolve_condition and created reads created_at.
 */
data class RspMyBetsResponse(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("market_id")
    val marketId: Long? = null,
    @SerializedName("state")
    val state: Boolean? = null,
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName("profit")
    val profit: Int? = null,
    @SerializedName("is_won")
    val isWon: Boolean? = null,
    @SerializedName("resolve_condition")
    val condition: Boolean? = null,
    @SerializedName("created_at")
    val created: Long? = null,
    @SerializedName("jackpot_prize")
    val jackpotPrize: String? = null,
    @SerializedName("prize_type")
    val jackpotPrizeType: String? = null
)
