/*
 * Serializable report status record: the id is required, while market_id and message may be null.
 */
package tech.lanbelix.kero.sdk.data.report.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroReportStatusResponse(
    val id: Int,
    val market_id: Int?,
    val message: String?,
)
