/*
 * Serializable request body for creating a user, carrying only a nickname.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroCreateUserRequest(
    val nickname: String
)
