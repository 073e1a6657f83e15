/*
 * Holds a profile response, read by kotlinx.serialization, whose user_profile key wraps a
 * UserProfile; property names match the snake_case JSON keys as written.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroGetUserProfileResponse(
    val user_profile: UserProfile,
) {
    /**
     * Only birthday may be null; no field has a default, so a missing key fails decoding.
     */
    @Serializable
    class UserProfile(
        val id: Int,
        val first_name: String,
        val last_name: String,
        val birthday: Long?,
        val city: String,
        val state: String,
        val zip_code: String,
        val address: String,
        val address2: String,
        val user_id: Int,
        val clothing_size: String,
        val country: String,
        val email: String,
        val is_show_rules: Boolean,
    )
}
