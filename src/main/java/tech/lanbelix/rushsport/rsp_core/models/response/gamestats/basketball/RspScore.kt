/*
 * Holds a score line; Gson reads key "linescore" into lineScore, and the other keys match property
 * names.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball

import com.google.gson.annotations.SerializedName

data class RspScore(
    @SerializedName("linescore")
    val lineScore: List<String>?,
    val loss: String?,
    val points: String?,
    val seriesLoss: String?,
    val seriesWin: String?,
    val win: String?
)
