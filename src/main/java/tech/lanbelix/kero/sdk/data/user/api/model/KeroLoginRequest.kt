/*
 * Serializable login request body; snake_case property names become the JSON keys, and email and
 * birthday may be null.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroLoginRequest(
    val team_id: Int,
    val phone: String,
    val email: String?,
    val birthday: Long?,
    val enable_promo_notifications: Boolean
)
