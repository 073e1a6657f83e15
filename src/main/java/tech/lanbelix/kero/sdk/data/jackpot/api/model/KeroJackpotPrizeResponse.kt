/*
 * Serializable jackpot prize reply: odds and title strings plus a list of slots.
 */
package tech.lanbelix.kero.sdk.data.jackpot.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroJackpotPrizeResponse(
    val odds: String,
    val slots: List<Slot>,
    val title: String
) {
    /**
     * Each slot carries only an image name.
     */
    @Serializable
    class Slot(
        val image_name: String
    )
}
