/*
 * Gson fills cheersBalance from the JSON key cheers_balance; both counts are nullable and default
 * to 0.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

import balance.BalanceInfo
import com.google.gson.annotations.SerializedName

data class RspBalance(
    override val balance: Int? = 0,
    override @SerializedName("cheers_balance") val cheersBalance: Int? = 0
) : BalanceInfo
