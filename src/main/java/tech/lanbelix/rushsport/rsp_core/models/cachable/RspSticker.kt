/*
 * Sticker record whose event and team ids come from snake_case JSON keys.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

import com.google.gson.annotations.SerializedName

data class RspSticker(
    val id: Int? = 0,
    val url: String? = "",
    @SerializedName("event_id") val eventId: Long? = null,
    val quantity: Long? = null,
    val size: Int? = 1,
    @SerializedName("team_id") val teamId: Int? = null,
) {
    /**
     * Empty companion; it gives extension functions a RspSticker.Companion receiver.
     */
    companion object
}
