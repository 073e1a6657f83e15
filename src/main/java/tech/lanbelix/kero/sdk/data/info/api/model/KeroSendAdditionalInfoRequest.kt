/*
 * Serializable request carrying an integer team id plus device, platform and version strings; only
 * app_version accepts null.
 */
package tech.lanbelix.kero.sdk.data.info.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroSendAdditionalInfoRequest(
    val team_id: Int,
    val device: String,
    val platform: String,
    val sdk_version: String,
    val app_version: String?,
    val system_version: String
) {
    companion object
}
