/*
 * Serializable record with the same id and emoji fields as the emojis response.
 */
package tech.lanbelix.kero.sdk.data.emojis.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroGetMyEmojisResponse(
    val emoji_id: Int,
    val emoji: String
){
    companion object
}
