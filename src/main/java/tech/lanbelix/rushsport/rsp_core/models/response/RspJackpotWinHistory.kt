/*
 * Gson-mapped record of one jackpot win, with both fields kept as raw strings.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspJackpotWinHistory(
    @SerializedName("won")
    var won: String? = null,

    @SerializedName("time_won")
    var timeWon: String? = null
)
