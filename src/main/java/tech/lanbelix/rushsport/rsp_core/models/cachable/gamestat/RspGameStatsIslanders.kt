/*
 * Holds an islanders game-stats response as a GameStats value and exposes the response model
 * unchanged.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable.gamestat

import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders.RspGetGameStatsIslandersResponseModel

import gamestats.GameStats

class RspGameStatsIslanders(
    val responseModel: RspGetGameStatsIslandersResponseModel
) : GameStats {
}
