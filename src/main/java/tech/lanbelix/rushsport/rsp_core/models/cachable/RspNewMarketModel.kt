/*
 * Pairs an optional market with a nullable flag marking it as new.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

data class RspNewMarketModel(
    var isNewMarket : Boolean?,
    var market: RspMarket?,
)
