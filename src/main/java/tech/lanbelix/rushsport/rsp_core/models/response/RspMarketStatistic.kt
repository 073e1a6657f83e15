/*
 * Gson-mapped statistic pairing a whole-number selected percentage with float odds, both nullable.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspMarketStatistic(
    @SerializedName("selected_percentage")
    val selected: Int?,
    @SerializedName("odds")
    val odds: Float?
)
