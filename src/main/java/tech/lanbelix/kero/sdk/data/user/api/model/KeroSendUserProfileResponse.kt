package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroSendUserProfileResponse(
    val user_profile: UserProfile
) {

    /**
     * Fields have no defaults and, except birthday, are not nullable, so decoding fails if any key
     * is missing or any other field is null.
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
        val is_show_rules: Boolean
    )
}
