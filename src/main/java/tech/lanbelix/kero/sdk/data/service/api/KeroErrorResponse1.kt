/*
 * Serializable error body with four nullable text fields, any of which may hold null.
 */
package tech.lanbelix.kero.sdk.data.service.api

import kotlinx.serialization.Serializable

@Serializable
internal class KeroErrorResponse1(
    val error: String?,
    val detail: String?,
    val message: String?,
    val description: String?,
)
