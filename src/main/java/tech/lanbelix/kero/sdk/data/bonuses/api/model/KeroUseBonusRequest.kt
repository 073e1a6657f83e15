/*
 * Serializable pair of bonus and team ids, with property names used as the JSON keys.
 */
package tech.lanbelix.kero.sdk.data.bonuses.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroUseBonusRequest(
    val bonus_id: Int,
    val team_id: Int
)
