/*
 * Decodes an init reply into fourteen string fields, each matched by its exact snake_case name to
 * a JSON key.
 */
package tech.lanbelix.kero.sdk.data.config.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroInitAppResponse(
    val active_markets: String,
    val chat: String,
    val completed_markets: String,
    val event_bonuses: String,
    val game_stat_v2: String,
    val jackpot_prizes: String,
    val leaderboard: String,
    val league_chat: String,
    val league_leaderboard: String,
    val meta_info: String,
    val mobile_config: String,
    val nearest_event: String,
    val season_leaderboard: String,
    val stickers: String,
)
