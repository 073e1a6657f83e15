/*
 * Holds a JSON payload decoded by Gson: one string value per content section, plus a list of
 * RspAvailableServer entries under "servers". Gson matches the @SerializedName keys, not the
 * Kotlin property names.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * Several properties differ from their JSON keys, such as "game_stat_v2" going to gameStat and
 * "nearest_event" to event. Renaming a property is harmless, but changing a key string breaks
 * decoding. Every parameter defaults to null, so a key missing from the JSON leaves its property
 * null.
 */
data class RspCdnUrlsResponse
    (
    @SerializedName("meta_info")
    val meta: String? = null,

    @SerializedName("mobile_config")
    val config: String? = null,

    @SerializedName("stickers")
    val stickers: String? = null,

    @SerializedName("avatars")
    val avatars: String? = null,

    @SerializedName("borders")
    val borders: String? = null,

    @SerializedName("levels")
    val levels: String? = null,

    @SerializedName("nearest_event")
    val event: String? = null,

    @SerializedName("active_markets")
    val activeMarkets: String? = null,

    @SerializedName("completed_markets")
    val completedMarkets: String? = null,

    @SerializedName("leaderboard")
    val leaderboard: String? = null,

    @SerializedName("league_leaderboard")
    val leagueLeaderboard: String? = null,

    @SerializedName("season_leaderboard")
    val seasonLeaderboard: String? = null,

    @SerializedName("game_stat_v2")
    val gameStat: String? = null,

    @SerializedName("chat")
    val chat: String? = null,

    @SerializedName("league_chat")
    val leagueChat: String? = null,

    @SerializedName("event_bonuses")
    val bonuses: String? = null,

    @SerializedName("servers")
    val availableServers: List<RspAvailableServer>? = null,

    @SerializedName("jackpot_prizes")
    val jackpotPrizes: String? = null
    ) : RspBaseResponseModel()
