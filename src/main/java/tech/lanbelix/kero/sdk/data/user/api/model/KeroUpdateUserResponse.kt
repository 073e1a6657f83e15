/*
 * Holds the user-update reply, decoded by kotlinx.serialization into a wrapper around the updated
 * user record.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroUpdateUserResponse(
    val user: User
) {

    /**
     * Property names act as the JSON keys, since no renaming annotation is used; email is the only
     * nullable field.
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
