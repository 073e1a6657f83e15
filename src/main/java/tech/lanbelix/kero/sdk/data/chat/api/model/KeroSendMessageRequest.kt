/*
 * Serializable request body for a chat message: its text, event and team ids, an optional reply
 * target and an optional Giphy attachment.
 */
package tech.lanbelix.kero.sdk.data.chat.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroSendMessageRequest(
    val text: String,
    val event_id: Int,
    val team_id: Int,
    val reply_message_id: Int?,
    val attachments: Attachments?
) {
    @Serializable
    class Attachments(
        val giphy_id: String,
        val aspect_ratio: Float
    )
}
