/*
 * Request body with a nickname and email, encoded by kotlinx.serialization.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

/**
 * Both fields are required, non-null strings.
 */
@Serializable
internal class KeroUpdateUserRequest(
    val nickname: String,
    val email: String
)
