/*
 * Serializable request body pairing a report message with integer market and event ids.
 */
package tech.lanbelix.kero.sdk.data.report.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroReportMarketRequest(
    val message: String,
    val market_id: Int,
    val event_id: Int,
)
