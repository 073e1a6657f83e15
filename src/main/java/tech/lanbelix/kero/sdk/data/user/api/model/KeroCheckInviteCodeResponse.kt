/*
 * Serializable invite-code check response carrying one boolean field, sth.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroCheckInviteCodeResponse(val sth: Boolean)
