/*
 * Serializable response to sending a message, holding only an integer balance change.
 */
package tech.lanbelix.kero.sdk.data.chat.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroSendMessageResponse(val delta_balance: Int)
