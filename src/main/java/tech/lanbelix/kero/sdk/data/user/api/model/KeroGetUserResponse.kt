/*
 * Serializable user response: kotlinx.serialization decodes a JSON object whose user key holds the
 * nested User record.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroGetUserResponse(
    val user: User
)
{
    /**
     * Only email may be null; the other fields have no defaults, so each must be present when
     * decoding.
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
        val is_show_rules: Boolean,
    )
}
