/*
 * Gson fills this from the JSON keys first_condition and second_condition; either statistic may be
 * null.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspBetMarketStatistic(
    @SerializedName("first_condition")
    val firstCondition: RspMarketStatistic?,
    @SerializedName("second_condition")
    val secondCondition: RspMarketStatistic?
)
