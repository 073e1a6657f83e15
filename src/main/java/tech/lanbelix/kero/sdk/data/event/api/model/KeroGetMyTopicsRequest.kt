/*
 * Serializable request model carrying one integer, team_id, as its only field.
 */
package tech.lanbelix.kero.sdk.data.event.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroGetMyTopicsRequest(
    val team_id: Int
) {
    /**
     * An empty companion lets extension functions be declared on KeroGetMyTopicsRequest.Companion.
     */
    companion object
}
