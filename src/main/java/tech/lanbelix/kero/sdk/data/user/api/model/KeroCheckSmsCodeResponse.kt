/*
 * Serializable model of the response to an SMS code check, which wraps one nested user record.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroCheckSmsCodeResponse(
    val user: User
) {
    /**
     * The returned user carries a token and flags; only email, avatar and partner_id are nullable.
     */
    @Serializable
    class User(
        val id: Int,
        val token: String,
        val phone: String,
        val personal_topic: String,
        val email: String?,
        val name: String,
        val avatar: String?,
        val is_show_rules: Boolean,
        val partner_id: String?,
        val exists: Boolean
    )
}
