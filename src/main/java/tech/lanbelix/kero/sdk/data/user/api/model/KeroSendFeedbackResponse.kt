/*
 * Serializable model holding one detail string, decoded with kotlinx.serialization.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroSendFeedbackResponse(val detail: String)
