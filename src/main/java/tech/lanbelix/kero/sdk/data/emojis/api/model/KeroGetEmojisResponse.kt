/*
 * Serializable emoji entry pairing a numeric id with its emoji string.
 */
package tech.lanbelix.kero.sdk.data.emojis.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroGetEmojisResponse(
    val emoji_id: Int,
    val emoji: String
){
    companion object
}
