/*
 * Holds one play-by-play comment read by Gson from keys such as "desc" and "playername", with
 * every field nullable. getCommentType maps the raw type onto RspCommentType, and toTimeline
 * copies the comment into an RspGameTimelineModel.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders

import com.google.gson.annotations.SerializedName
import tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat.RspGameTimelineModel

data class RspComment(
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("localtime")
    val localtime: String?,
    @SerializedName("period")
    val period: String?,
    @SerializedName("team")
    val teamId: String?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("playername")
    val playerName: String?,
) {

    /**
     * Get comment type, falling back to Undefined for missing or unknown types
     */
    fun getCommentType(): RspCommentType {
        return type?.let {
            runCatching {
                // valueOf needs the exact, case-sensitive constant name, so "goal" or "PowerPlay"
                // end up as Undefined.
                RspCommentType.valueOf(it)
            }.getOrElse {
                RspCommentType.Undefined
            }
        } ?: RspCommentType.Undefined
    }

    /**
     * hex and image pass through as given; a null time becomes "xx:xx" and the other null strings
     * become empty.
     */
    fun toTimeline(hex: String?, image: String?) = RspGameTimelineModel(
        time ?: "xx:xx",
        desc ?: "",
        period ?: "",
        type ?: "",
        teamId ?: "",
        hex,
        image,
        playerName ?: "",
    )
}
