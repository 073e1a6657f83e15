/*
 * Request body for placing a bet on a market with an amount and a true-or-false state.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName
import chat.ChatConstants
import base.BaseRequestModel

class RspPostCreateBetRequestModel(
    @SerializedName("team_id") val teamId: Int = ChatConstants.currentTeamId ?: 0,
    @SerializedName("market_id") val marketId: Long,
    val amount: Int,
    val state: Boolean
) : BaseRequestModel()
