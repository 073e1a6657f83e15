/*
 * Describes the serialized response that wraps one user record with its id, token, contact fields
 * and avatar.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroCreateUserResponse(
    val user: User
) {
    /**
     * Only email accepts a null value; every other field needs a non-null value.
     */
    @Serializable
    class User(
        val id: Int,
        val token: String,
        val phone: String,
        val personal_topic: String,
        val email: String?,
        val name: String,
        val avatar: String,
        val is_show_rules: Boolean
    )
}
