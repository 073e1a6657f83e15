/*
 * Decodes a login reply into a wrapper holding a nested user, whose only field is an integer id.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroLoginResponse(
    val user: User,
) {
    @Serializable
    class User(
        val id: Int,
    )
}
