package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspBalance

import balance.BalanceInfo

/**
 * Модель с ответом от сервера о покупке Cheers
 *
 * @property fullBalance Данные о балансах
 */
internal data class RspPostBuyCheersResponseModel(
    @SerializedName("full_balance") val fullBalance: RspBalance
) : RspBaseResponseModel(), BalanceInfo {
    /**
     * Both balances are read from the nested "full_balance" object, so BalanceInfo callers get
     * them as flat values.
     */
    override val balance: Int? get() = fullBalance.balance
    override val cheersBalance: Int? get() = fullBalance.cheersBalance
}
