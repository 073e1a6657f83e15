/*
 * Carries a market report result: its own id, the market id and a message, all nullable.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspReportMarketResponseModel(
    val id: Long? = null,
    @SerializedName("market_id") val marketId: Long? = null,
    @SerializedName("message") val message: String? = null,
) : RspBaseResponseModel()
