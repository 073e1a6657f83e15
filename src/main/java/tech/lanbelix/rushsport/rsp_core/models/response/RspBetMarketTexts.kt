/*
 * Gson fills a bet market's title and two condition texts; any key missing from the JSON stays
 * null.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspBetMarketTexts(
    @SerializedName("title")
    val title: String?,
    @SerializedName("first_condition")
    val firstCondition: String?,
    @SerializedName("second_condition")
    val secondCondition: String?
)
