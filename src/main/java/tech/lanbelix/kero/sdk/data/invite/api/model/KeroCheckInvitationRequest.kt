/*
 * Serializable request body holding a single required phone number string.
 */
package tech.lanbelix.kero.sdk.data.invite.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroCheckInvitationRequest(
    val phone: String,
)
