/*
 * Serializable invite reply holding a link, a nullable name, and default and template strings.
 */
package tech.lanbelix.kero.sdk.data.invite.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroInviteUserResponse(
    val link: String,
    val name: String?,
    val default: String,
    val template: String,
)
