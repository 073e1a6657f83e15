/*
 * Spin reply with market id, jackpot text and win details; each is null when absent.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspJackpotSpinResponse(
    @SerializedName("market_id")
    var marketId: Int? = null,

    @SerializedName("jackpot")
    var jackpot: String? = null,

    @SerializedName("win")
    var win: RspJackpotWin? = null
) : RspBaseResponseModel()
