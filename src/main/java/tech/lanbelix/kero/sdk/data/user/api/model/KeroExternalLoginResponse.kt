/*
 * Serializable model of an external-login reply: a status flag wrapping one user record.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroExternalLoginResponse(
    val status: Boolean,
    val user: User
) {
    /**
     * Snake_case property names match the JSON keys without renaming annotations.
     */
    @Serializable
    class User(
        val id: Int,
        val token: String,
        val phone: String?,
        val personal_topic: String,
        val email: String?,
        val name: String,
        val avatar: String?,
        val is_show_rules: Boolean,
        val partner_id: String?,
        val exists: Boolean
    )
}
