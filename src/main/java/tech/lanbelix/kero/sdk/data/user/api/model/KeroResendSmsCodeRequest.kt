/*
 * A serializable request body whose only field is a phone string.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroResendSmsCodeRequest(
    val phone: String
)
