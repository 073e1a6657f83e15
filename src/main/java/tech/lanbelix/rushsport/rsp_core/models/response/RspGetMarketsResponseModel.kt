/*
 * Gson reads a markets reply into a list of RspMarket, and keeps two deprecated balance fields
 * mapped to their own keys.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspBalance
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspMarket

/**
 * The balance fields default to null, while markets has no default and must be passed to the
 * constructor.
 */
data class RspGetMarketsResponseModel(
    val markets: List<RspMarket>,
    @Deprecated("never transport from server")
    @SerializedName(value = "full_balance")
    val balanceModel: RspBalance? = null,
    @Deprecated("never transport from server")
    @SerializedName(value = "balance")
    val balance: String? = null
) : RspBaseResponseModel()
