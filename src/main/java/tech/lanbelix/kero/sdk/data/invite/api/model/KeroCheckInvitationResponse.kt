/*
 * Serializable response with four required fields; without @SerialName, the JSON key for
 * button_text stays button_text.
 */
package tech.lanbelix.kero.sdk.data.invite.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroCheckInvitationResponse(
    val action: String,
    val anyway: Boolean,
    val message: String,
    val button_text: String,
)
