/*
 * Serializable request body that sends a sticker, given by id and size, to a team in an event.
 */
package tech.lanbelix.kero.sdk.data.chat.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroSendStickerRequest(
    val team_id: Int,
    val event_id: Int,
    val sticker_id: Int,
    val size: Int
)
