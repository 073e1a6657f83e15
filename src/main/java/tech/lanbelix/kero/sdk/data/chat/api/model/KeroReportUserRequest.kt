/*
 * Serializable user id and message id pair, with JSON keys taken from the property names.
 */
package tech.lanbelix.kero.sdk.data.chat.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroReportUserRequest(
    val user_id: Int,
    val msg_id: Int,
)
