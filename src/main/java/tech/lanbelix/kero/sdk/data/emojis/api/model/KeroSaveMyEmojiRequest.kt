/*
 * Serializable payload carrying an emoji's id and string plus an active flag.
 */
package tech.lanbelix.kero.sdk.data.emojis.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroSaveMyEmojiRequest(
    val emoji_id: Int,
    val emoji: String,
    val active: Boolean
){
    companion object
}
