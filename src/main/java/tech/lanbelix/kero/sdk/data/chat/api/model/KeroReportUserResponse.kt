/*
 * Holds one status string, and decoding fails if the status key is absent.
 */
package tech.lanbelix.kero.sdk.data.chat.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroReportUserResponse(
    val status: String,
)
