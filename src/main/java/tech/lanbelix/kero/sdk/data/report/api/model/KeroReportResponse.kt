/*
 * Serializable report reply whose three string fields may each be null.
 */
package tech.lanbelix.kero.sdk.data.report.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroReportResponse(
    val status: String?,
    val errorMessage: String?,
    val detail: String?,
)
