/*
 * Holds the totals behind RspTeamStat.totalStat as nullable strings bound by Gson; the key
 * totalshots keeps its lowercase spelling as the field name.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders

import com.google.gson.annotations.SerializedName

data class RspTotalStat(
    @SerializedName("blockedShots") val blockedShots: String?,
    @SerializedName("giveaways") val giveaways: String?,
    @SerializedName("hits") val hits: String?,
    @SerializedName("takeaways") val takeaways: String?,
    @SerializedName("totalshots") val totalshots: String?
)
