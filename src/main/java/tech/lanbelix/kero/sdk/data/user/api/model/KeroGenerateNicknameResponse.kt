/*
 * Serializable model of a reply carrying a single generated nickname string.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroGenerateNicknameResponse(
    val nickname: String
)
