/*
 * Serializable model wrapping one code string, encoded under the key code.
 */
package tech.lanbelix.kero.sdk.data.user.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroSendInviteCodeRequest(val code: String)
