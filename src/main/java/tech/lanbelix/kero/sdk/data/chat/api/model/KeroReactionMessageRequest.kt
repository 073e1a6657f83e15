/*
 * Serializable message id, event id and reaction string, with property names as JSON keys.
 */
package tech.lanbelix.kero.sdk.data.chat.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroReactionMessageRequest(
    val msg_id: Int,
    val event_id: Int,
    val reaction: String,
)
