/*
 * Holds bet counts and percentages for a market, split into a first and a second condition. Gson
 * fills it from the annotated keys, and missing values default to zero.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat

import com.google.gson.annotations.SerializedName

data class RspMarketStatistic(
    @SerializedName("bets")
    val countBets: Int = 0,
    @SerializedName("first_condition_bets")
    val countBetsLeft: Int = 0,
    @SerializedName("first_condition_percentage")
    val percentLeft: Float? = 0.0f,
    @SerializedName("second_condition_bets")
    val countBetsRight: Int = 0,
    @SerializedName("second_condition_percentage")
    val percentRight: Float? = 0.0f
)
