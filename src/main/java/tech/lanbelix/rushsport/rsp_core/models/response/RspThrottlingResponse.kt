/*
 * Holds per-feature throttling integers parsed by Gson; unlike its sibling models, it does not
 * extend RspBaseResponseModel.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor Gson can use; keys
 * missing from the JSON keep 1, while an explicit null becomes null.
 */
data class RspThrottlingResponse(
    @SerializedName("throttling_event")                 val throttlingEvent: Int?           = 1,
    @SerializedName("throttling_prizes")                val throttlingPrizes: Int?          = 1,
    @SerializedName("throttling_stickers")              val throttlingStickers: Int?        = 1,
    @SerializedName("throttling_get_chat")              val throttlingChat: Int?            = 1,
    @SerializedName("throttling_markets")               val throttlingMarkets: Int?         = 1,
    @SerializedName("throttling_completed_markets")     val throttlingBets: Int?            = 1,
    @SerializedName("throttling_leaderboards")          val throttlingLeaderboards: Int?    = 1,
    @SerializedName("throttling_leaderboard")           val throttlingLeaderboard: Int?     = 1,
    @SerializedName("throttling_get_bonuses")           val throttlingGetBonuses: Int?      = 1,
    @SerializedName("throttling_get_invites")           val throttlingGetInvites: Int?      = 1,
)
