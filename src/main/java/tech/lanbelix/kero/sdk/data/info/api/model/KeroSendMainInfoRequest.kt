/*
 * Serializable request with an integer team id; partner, analytics and segment-id list may each be
 * null.
 */
package tech.lanbelix.kero.sdk.data.info.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroSendMainInfoRequest(
    val team_id: Int,
    val partner_id: String?,
    val analytics_id: String?,
    val user_segment_ids: List<String>?
) {
    companion object
}
