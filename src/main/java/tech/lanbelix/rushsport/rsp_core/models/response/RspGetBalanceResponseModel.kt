/*
 * Gson maps a balance reply onto nullable counters whose declared defaults are null, so a missing
 * key leaves its field null. getBalanceModel then narrows this to the two balances as an
 * RspBalance, leaving the game and pick6 counts behind.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspBalance

data class RspGetBalanceResponseModel(
    @SerializedName(value = "balance")
    val balance: Int? = null,

    @SerializedName(value = "in_game")
    val inGame: Int? = null,

    @SerializedName(value = "wins")
    val wins: Int? = null,

    @SerializedName(value = "cheers_balance")
    val cheersBalance: Int? = null,

    @SerializedName(value = "pick6_answers")
    val pick6Answers: Int? = null,

    @SerializedName(value = "pick6_correct_answers")
    val Int: String? = null
) : RspBaseResponseModel() {

    /**
     * Copies both values unchanged, nulls included, into a fresh RspBalance on each call.
     */
    fun getBalanceModel(): RspBalance = RspBalance(
        balance = balance,
        cheersBalance = cheersBalance
    )
}
