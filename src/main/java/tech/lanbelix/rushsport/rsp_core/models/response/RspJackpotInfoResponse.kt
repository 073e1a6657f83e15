/*
 * Jackpot status reply: jackpot text, slot flag defaulting to false, and win history.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspJackpotInfoResponse(
    @SerializedName("jackpot")
    var jackpot: String? = null,

    @SerializedName("is_slots_available")
    var isSlotsAvailable: Boolean = false,

    @SerializedName("win_history")
    var winHistory: List<RspJackpotWinHistory>? = null,
) : RspBaseResponseModel() {
    /**
     * The first history entry's won value, or null when the history is null or empty; computed
     * once, on first read.
     */
    val selfUserLastWon by lazy { winHistory?.takeIf { it.isNotEmpty() }?.get(0)?.won }

    /**
     * Same rule, for timeWon.
     */
    val selfUserLastTimeWon by lazy { winHistory?.takeIf { it.isNotEmpty() }?.get(0)?.timeWon }
}
