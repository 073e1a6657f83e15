/*
 * Carries one entry of RspTeamStat's periodStats list, binding each JSON key to the field of the
 * same name through Gson's SerializedName.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders

import com.google.gson.annotations.SerializedName

/**
 * Every value is a nullable String, so numbers and percentages arrive as text for the caller to
 * parse, and a key missing from the JSON leaves null.
 */
data class RspPeriodStat(
    @SerializedName("blockedShots") val blockedShots: String?,
    @SerializedName("faceoffsPct") val faceoffsPct: String?,
    @SerializedName("faceoffsTaken") val faceoffsTaken: String?,
    @SerializedName("faceoffsWon") val faceoffsWon: String?,
    @SerializedName("g") val g: String?,
    @SerializedName("giveaways") val giveaways: String?,
    @SerializedName("hits") val hits: String?,
    @SerializedName("per") val per: String?,
    @SerializedName("pim") val pim: String?,
    @SerializedName("s") val s: String?,
    @SerializedName("sog") val sog: String?,
    @SerializedName("svp") val svp: String?,
    @SerializedName("takeaways") val takeaways: String?
)
