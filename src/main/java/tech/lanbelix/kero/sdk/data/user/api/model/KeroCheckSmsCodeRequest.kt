/*
 * Serializable SMS code check request carrying the code plus user and team ids.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroCheckSmsCodeRequest(
    val code: String,
    val user_id: Int,
    val team_id: Int,
)
