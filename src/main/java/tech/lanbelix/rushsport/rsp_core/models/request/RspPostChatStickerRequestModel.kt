/*
 * Request body posting a sticker to an event chat, convertible from and back to the cached
 * RspSticker model.
 */
package tech.lanbelix.rushsport.rsp_core.models.request

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspSticker

import base.BaseRequestModel

internal data class RspPostChatStickerRequestModel(
    @SerializedName("team_id") val teamId: Int? = null,
    @SerializedName("event_id") val event: Long,
    @SerializedName("sticker_id") val stickerId: Int,
    val size: Int,
    val url: String
) : BaseRequestModel() {
    /**
     * Missing sticker values get defaults: 0 for team, event and id, 1 for size, and an empty url,
     * so a null teamId becomes 0 rather than null.
     */
    constructor(sticker: RspSticker): this(
        teamId = sticker.teamId ?: 0,
        event = sticker.eventId ?: 0,
        stickerId = sticker.id ?: 0,
        size = sticker.size ?: 1,
        url = sticker.url ?: "",
    )

    /**
     * Defaults from the secondary constructor persist here, so a sticker built with a null id
     * comes back with id 0.
     */
    fun toSticker() = RspSticker(
        id = stickerId,
        url = url,
        eventId = event,
        size = size,
        teamId = teamId,
    )
}
