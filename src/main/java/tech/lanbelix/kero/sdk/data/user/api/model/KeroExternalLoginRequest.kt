/*
 * Serializable login request carrying a team id, an external id, and a nickname and privacy-policy
 * flag that both accept null.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroExternalLoginRequest(
    val team_id: Int,
    val external_id: String,
    val nickname: String?,
    val privacy_policy: Boolean?
)
