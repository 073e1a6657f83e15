/*
 * Serializable jackpot info: the jackpot as a string plus a slots-availability flag.
 */
package tech.lanbelix.kero.sdk.data.jackpot.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroGetJackpotInfoResponse(
    val jackpot: String,
    val is_slots_available: Boolean,
)
