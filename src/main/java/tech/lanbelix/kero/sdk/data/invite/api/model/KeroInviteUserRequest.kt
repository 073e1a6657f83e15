/*
 * Serializable request body; its action and anyway fields have the same names and types as in
 * KeroCheckInvitationResponse.
 */
package tech.lanbelix.kero.sdk.data.invite.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroInviteUserRequest(
    val phone: String,
    val app: String,
    val action: String,
    val anyway: Boolean
)
