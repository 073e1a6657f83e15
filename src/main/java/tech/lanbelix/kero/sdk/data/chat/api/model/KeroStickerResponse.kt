/*
 * Decodes one sticker from JSON as a required integer id and a url string.
 */
package tech.lanbelix.kero.sdk.data.chat.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroStickerResponse(
    val id: Int,
    val url: String,
)
