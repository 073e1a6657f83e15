/*
 * Serializable model of profile fields whose snake_case property names become the encoded keys
 * unchanged.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

/**
 * Birthday is the only nullable field, a Long; every other field is a non-null string.
 */
@Serializable
internal class KeroSendUserProfileRequest(
    val first_name: String,
    val last_name: String,
    val email: String,
    val birthday: Long?,
    val address: String,
    val address2: String,
    val country: String,
    val city: String,
    val state: String,
    val zip_code: String,
    val clothing_size: String,
)
