/*
 * Holds the single integer cheers_balance decoded from a JSON reply; the property name must match
 * its key.
 */
package tech.lanbelix.kero.sdk.data.chat.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroSendStickerResponse(
    val cheers_balance: Int,
)
