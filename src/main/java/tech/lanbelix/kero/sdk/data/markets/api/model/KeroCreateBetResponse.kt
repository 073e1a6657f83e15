/*
 * Serializable reply to a bet creation, carrying only an integer balance.
 */
package tech.lanbelix.kero.sdk.data.markets.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroCreateBetResponse(
    val balance: Int,
)
