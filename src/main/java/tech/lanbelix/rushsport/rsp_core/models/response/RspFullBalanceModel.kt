/*
 * Two nullable balances read from JSON, with cheersBalance taken from the cheers_balance key.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspFullBalanceModel(
        @SerializedName(value = "cheers_balance")
        val cheersBalance: Int?,

        val balance: Int?
)
