/*
 * Holds one game timeline entry, where only the first two values are required and the rest default
 * to null. Gson maps the playername, time, desc and team keys to the annotated properties.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat

import com.google.gson.annotations.SerializedName

data class RspGameTimelineModel(
    val timelineTime: String?,
    val timelineNews: String?,
    val period: String? = null,
    val type: String? = null,

    var teamNumber: String? = null,
    var hex: String? = null,
    var image: String? = null,

    @SerializedName("playername")
	    var playerName: String? = null,

    @SerializedName("time")
    val time: String? = null,
    @SerializedName("desc")
	    val description: String? = null,
    @SerializedName("team")
    val team: String? = null
)
